/*
 * Callbacks a reader drives while parsing (header, document start and end, element start and end,
 * text), plus the IDocEncoder conversions, a depth query and error reporting.
 */
package com.ixveria.xml;

import java.io.IOException;
import java.util.List;

public interface IDocHandler extends IDocEncoder
{
    void documentHeader(String header) throws Exception;
    void startDocument();
    void endDocument();
    void startElement(String aElementTag, List<XMLAttribute> aAttributes) throws IOException,UnknownElementException,CloneNotSupportedException;
    Object endElement(String aElementTag) throws IOException;
    //processes not empty string
    void characters(String aValue, boolean aEncoded);
    
    int getDepth();
    void onError(String aMessage, Exception ex);
}
