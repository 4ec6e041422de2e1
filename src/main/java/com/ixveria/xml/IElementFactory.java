/*
 * Creates an XMLElement from a tag name and attribute list; HTMLReader overrides a createElement
 * with this signature.
 */
package com.ixveria.xml;

import java.util.List;

public interface IElementFactory
{
  public XMLElement createElement(String aElementName, List<XMLAttribute> aAttributes) 
          throws UnknownElementException,CloneNotSupportedException;
}
