package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/*
 *  Another XML writer.
 *  It is write XML doc throw document handler and have more functional then
 * XMLElement.writeXML(). This writer walk element tree and do some decoding operations.
 * In custom descendants "Open document header" operation can be overriden. This can bee.
 * useful for modification XML dialact on fly.
 * WARNING: Characters operations can be passed by default.
 */
public class XMLWriter extends AbstractDocHandler
{

    /** Closing of the XML declaration */
    public static final String CLOSE_HEADER   = "?>";
    protected           boolean fUsePrettyPrint;
    //
	protected StringBuilder fSb        ; // Optimise String operations
    protected Writer        fOutput    ;
    protected Stack<XMLElement>  fStack;

    protected boolean   isReady        ;
    protected boolean   fSkipSystemAttr; // if true system attributes will be skiped
    protected int       fLevel = 0;
    protected int       fLine     = 0;
    protected int       fColumn   = 0;
    protected XMLElement fCurrElm = null;
    //
    /** List of elements name for skip. Must be append by addSkipElement */
    protected List<String>      fSkipElements;
    protected static int OPTIMAL_BUFFER_SIZE = 128;
    /**
     * Indentation is one tab per level, capped at 12 tabs.
     */
    protected static char[] PPFARRAY =
    {
      '\t','\t','\t','\t','\t','\t','\t','\t','\t','\t','\t','\t'
    };


   /**
     * Constructor of XMLWriter
     */
    public XMLWriter()
    {
        fSb = new StringBuilder(OPTIMAL_BUFFER_SIZE);
        //
        fOutput = null;
        isReady= false;
        fUsePrettyPrint = true; // Default value
        fDecodePCData = false;  // Default
        fSkipSystemAttr = false;  // Default
        fSkipElements = null;
    }

     /**
     * Add element name to skip list.
     * Elements with this tag aren't saved. Operation check by element name !
     * @param  elmName name of element for skip on save operation.
     */
    public void addSkipElement(String elmName)
    {
      if(elmName != null)
      {
        if(fSkipElements == null)
           fSkipElements = new ArrayList<String>();
        // Matching is by element name at any depth. A skipped element drops its whole subtree.
        fSkipElements.add(elmName.intern());
      }
    }

    public void setUsePrettyPrint(boolean aValue)
    {
      fUsePrettyPrint = aValue;
    }

    /**
     * The previous encoder is returned so the caller can restore it.
     */
    public ICharEncoder setCharEncoder(ICharEncoder aEncoder)
    {
      ICharEncoder oldValue = fCharEncoder;
      fCharEncoder = aEncoder;
      return oldValue;
    }

     /**
     * Set "Skip system attribute" (none case) operation.
     * @param aValue new value of the setting.
     */
    public void setSkipSystemAttribute(boolean aValue)
    { fSkipSystemAttr = aValue; }

    protected boolean isSystemAttribute(String attrName)
    {
      // Null, empty and '_'-prefixed names count as system attributes.
      boolean result = (attrName == null) || (attrName.length() < 1);
      if(!result)
          result = (attrName.charAt(0) == '_');
      return result;
    }

    // This operation in special section
    @Override
    public void documentHeader(String aValue)
    {  /* Only for debug porpose. "Override" it in descendants */  }

    // ------------------------- Write operation ------------------------------
    /**
     * write the document to the output.
     * @param  aOutput - Writer
     * @param  aRoot - root element for serialize
     */
    public void write(Writer aOutput, XMLElement aRoot)
    {
        // The instanceof test also rejects a null root.
        if((aOutput == null) || !(aRoot instanceof XMLElement))
           throw new IllegalArgumentException("Invalid input parameters ");

        // The root's monitor is held for the whole write, so other code locking the same root
        // waits.
        synchronized(aRoot)
        {
            fOutput  = aOutput;
            isReady = true;
            try
            {
                // Start document
                startDocument();
                // values by default
                processElement(aRoot);
                // end document
                endDocument();
            }
            finally
            {
                // State is reset even after a failure, so the writer can be reused. With isReady
                // false, handler callbacks do nothing outside write().
                fOutput     = null;
                isReady    = false;
                fSb.setLength(0);
                fCharBuff.setLength(0);
            }
        }
    }


    protected final void processElement(XMLElement aElement)
    {
        if(fSkipElements != null)
        {
            final String elmName = aElement.getElementName();
            if (fSkipElements.indexOf(elmName.intern()) != -1)
                return;
        }

        fCurrElm = aElement;
        // fStack exists only between startDocument and endDocument, so processElement needs
        // write().
        fStack.push(aElement);
        //
        fLevel++;
        // startElement reads fCurrElm to choose how to close the tag, so fCurrElm must be set
        // first.
        startElement(fCurrElm.getElementName(), fCurrElm.getAttrs());
        // Simple-content and empty elements are closed inside startElement, so they get no
        // endElement call.
        if(fCurrElm.ContentType() == 1) // Simple content
        {
          fCurrElm = fStack.pop();
          fLevel--;
          return;
        }

        if(fCurrElm.Items().size() == 0) // Empty XMLDocElement
        {
          fCurrElm = fStack.pop();
          fLevel--;
          return;
        }
        //
        List<XMLElement>   elementList = fCurrElm.Items();
        //
        for(XMLElement element: elementList)
        {
            // TEXT children are written inline by processTextNode, without indentation.
            if(element.Type() != HTMLReader.TEXT)
                processElement(element);
            else
            {
                fCurrElm = aElement;
                processTextNode(element);
            }
        }
        //
        fCurrElm = fStack.pop();
        endElement(fCurrElm.getElementName());
        fLevel--;
    }

    // Not cost optimised calls
    protected void processTextNode(XMLElement aElement)
    {
      String eName = aElement.getElementName();
      // Empty element for serialization
      if(!"#text".equals(eName)) return;
      try
      {
         final String s = aElement.getPCData();
         // Text that already holds a CDATA section is written verbatim, without encoding.
         if(s.indexOf("<![CDATA[") != -1) // it is CDATA section
         {
            fOutput.append(s);
            return;
         }
         // The CDATA choice follows the enclosing element, not the text node.
         if(fCurrElm.getEncodePCDate())
         {
            fOutput.append("<![CDATA[");
            fOutput.append(s);
            fOutput.append("]]>");
            return;
         }
         // Write value to output
         String   text = s;
        /**
         * Apply character encoding or other operation on characters.
         */
        if(fCharEncoder != null)
           text = fCharEncoder.encode(text);
        //
        text = encodeEntityValue(text);
        //
        fOutput.append(text);
        // A newline follows the text even when pretty printing is off.
        fOutput.append('\n');
      }
      catch (Exception e)
      { XLog.onError(e,"Can't save PCDATA to output stream","XDOM"); }
    }

    // ----------------------- IDocHandler operation --
    /**
     * Notification of the first of a document event sequence.
     * <pre>
     * Assigned:
     * fStack, rootElement
     * depends on fEncoding
     * </pre>
     */
    @Override
    public void startDocument()
    {
        if(!isReady) return;
        //
        fStack      = new Stack<XMLElement>();
        fLevel     = 0;
        fLine = 0;
        fColumn = 0;

        // Decode Header
        try
        {
          // The declared encoding is fEncoding. The Writer's real encoding is up to the caller.
          fOutput.write("<?xml version=\"1.0\" encoding=\"" + fEncoding + "\"" + CLOSE_HEADER +"\n");
          fLine++;
          // DOCTYPE is written only when both the root name and the external ID are set.
          if((fRootElementName != null) && (fExternalID != null))
          {
            fOutput.write("<!DOCTYPE " + fRootElementName);
            fOutput.write(" SYSTEM \"" + fExternalID + "\">\n");
            fLine++;
          }
        }
        catch (Exception ex)
        {
          onError("fOutput.write()",ex);
        }
    }

    /**
     * Notification of the end of a document event sequence.
     */
    @Override
    public void endDocument()
    {
      fStack      = null;
    }

    @Override
    public int getDepth()
    { return fLevel; }



    /**
     * Notification of the start of an element.
     * @param  aElementTag The element name.
     * @param  Attributes The element's attributes.
     */
    @Override
    public void startElement(String aElementTag, List<XMLAttribute> Attributes)
    {
       if(!isReady) return;
       //
       String sPCDATA   = null;
       String  attrValue = null;

       // A buffer grown past 128 characters is replaced, so one large element does not keep a
       // large buffer alive.
       if(fSb.length() > OPTIMAL_BUFFER_SIZE)
           fSb = new StringBuilder(OPTIMAL_BUFFER_SIZE);
       else
          fSb.setLength(0);
       // Decode
       if((fLevel > 1) && fUsePrettyPrint) // fLevel == 1 for rootElement and 2 for sub nodes
            fSb.append(PPFARRAY,0,(fLevel < PPFARRAY.length)? fLevel : PPFARRAY.length);
       //
       fSb.append('<');   // "<"
         /*
          * Decode element name.
          */
         String    elmName = encodeElementName(aElementTag);
         //
         fSb.append(elmName);
         for(XMLAttribute attr: Attributes) // Walk of attributes
         {
             if(!attr.isAssigned())
                 continue; // Not asigned as is
             //
             String  attrName  = attr.getName();
             if(fSkipSystemAttr && isSystemAttribute(attrName))
                 continue;
             // ---
             attrValue = attr.getValue();
             // System atributte - node value ?
             if("PCDATA".equals(attrName))
             {
                 sPCDATA = attrValue;
                 continue;
             }
             // Codding all other attibutes
            if((attrValue != null) && (fCharEncoder != null))
                   attrValue = fCharEncoder.encode(attrValue);
             //
             attrValue  = encodeEntityValue(attrValue);
             attrName   = encodeAttributeName(aElementTag, attrName);
             fSb.append(' ').append(attrName).append("=\"").append(attrValue).append('"');
          }
          // Close element
          if(sPCDATA instanceof String)
          {
              fSb.append('>');
              if(sPCDATA.indexOf("<![CDATA[") != -1) // it is CDATA section
                 fSb.append(sPCDATA);
              else if(fCurrElm.getEncodePCDate())
                     fSb.append("<![CDATA[").append(sPCDATA).append("]]>");
              else // CodeString and write to output
              {
                if(fCharEncoder != null)
                    sPCDATA = fCharEncoder.encode(sPCDATA);
                sPCDATA = encodeEntityValue(sPCDATA);
                fSb.append(sPCDATA);
              }
             fSb.append("</");
             fSb.append(elmName);
             fSb.append('>');
          }
          else if(fCurrElm.ContentType() == 1)
          {
              // Simple content without a PCDATA value is written self-closed.
              fSb.append("/>");
          }
          else if(fCurrElm.Items().size() == 0)
          {
              fSb.append("/>");
          }
          else
          {
              // Only elements with children stay open. endElement closes them.
              fSb.append('>');
          }
       //
       try
       {
           if(fUsePrettyPrint)
              fSb.append("\n");
           fOutput.write(fSb.toString());
           fLine++;
       }
       catch (Exception ex)
       {
           onError("fOutput.write()",ex);
       }
    }

   /**
    * End element decoder operation.
    */
    @Override
    public Object endElement(String aElementTag)
    {
        // Returns the closing-tag text, or null outside write().
        if(!isReady) return null;
        String result = null;
        //
        fSb.setLength(0);
        if((fLevel > 1) && fUsePrettyPrint) // fLevel = 1 for rootElement and 2 for sub nodes
            fSb.append(PPFARRAY,0,(fLevel < PPFARRAY.length)? fLevel : PPFARRAY.length);
        // Decode
        fSb.append("</");
        //
        String    elmName = encodeElementName(aElementTag);
        //
        fSb.append(elmName);
        fSb.append('>');
        try
        {
           if(fUsePrettyPrint)
              fSb.append("\n");
           result = fSb.toString();
           fOutput.write(result);
           fLine++;
        }
        catch (Exception ex)
        {
            onError("fOutput.write()",ex);
        }
        return result;
    }

   /**
     * Notification of chbractsrs. For test only yet
     * @param aValue The value of String of characters.
     * @param aEncoded if true all characters must have be NOT entity encoded.
     */
    @Override
    public void characters(String aValue, boolean aEncoded)
    {/* Only for debug porpose. "Override" it in descendants */ }

    @Override
    public String decodeEntityValue(String aToken)
    {/* Only for debug porpose. "Override" it in descendants */ return aToken; }

}
