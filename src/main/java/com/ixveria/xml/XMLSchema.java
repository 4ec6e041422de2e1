package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Static tools for work XMLElement dictionary (schema)
 *<pre>
 * Supproted binary format:
 * [M$DICT_HDR] Offset  Label(index) ... [Offset Label(index)]
 * [M$DOC_HDR] schemaID
 * [M$START_EL] Label(0)
 *     [M$PCDATA|M$PCDATA_CDATA] Value
 *     [M$ATTREBUTE] Label(Index) 'AttrValue'
 *     ...
 *     [M$START_EL] Label(1)
 *        [M$PCDATA|M$PCDATA_CDATA] Value
 *     [M$END_EL]
 * [M$END_EL]
 * [M$END_DOC]
 *</pre>
 *
  */
public class XMLSchema
{

   /**
    * The top byte of each tag int holds the event and the low 24 bits hold a dictionary id, so one
    * int carries both. For example, TAG_START_EL | 5 is 0x02000005.
    */
   public final static int TAG_DOC_HDR     = 0x01000000; // next is string - schemaID
   public final static int TAG_START_EL    = 0x02000000;
   public final static int TAG_END_EL      = 0x04000000;
   public final static int TAG_PCDATA      = 0x08000000;
   public final static int TAG_ATTRIBUTE   = 0x10000000;
   public final static int TAG_START_DOC   = 0x20000000;
   public final static int TAG_END_DOC     = 0x40000000;
   /**
    * 0x80000000 is the sign bit, so this marker is read back as a negative int.
    */
   public final static int TAG_DICT_HDR    = 0x80000000;
   //
   public final static int TAG_DATA_MASK   = 0x00FFFFFF;
   public final static int TAG_EVENT_MASK  = 0xFF000000;

    // Hash map of registered XML schemas (if any). Default - empty.
    protected static Map<String, XMLReader> SCHEMA_REGISTRY = initRegistry();

    /**
     * The registry starts with one entry: a plain XMLReader with DTD checks off, keyed by its own
     * schema ID. getDefaultSchema() looks it up under "unknown-schema".
     */
    protected static Map<String, XMLReader> initRegistry()
    {
      Map<String, XMLReader> result = new HashMap<String, XMLReader>();
      // Add XMLReader as "unknown-schema" by default. Required for serialisation
      XMLReader reader = new XMLReader();
      reader.useDTDCheck(false);
      result.put(reader.getSchemaID(), reader);
      return result;
    }

   /**
     * This method register XMLReader as new XML schema <br>
     * Only {XMLJReader (XMLReader)}.class.newInstance() with new elements info
     * required as prototypes.
     * @param  aName the name of schema. For example it is "ajs"
     * @param  aReader XMLReader with new elements info.
     */
   public static void registerSchema(String aName, XMLReader aReader)
   {
       // "unknown-schema" is refused, so the default entry can never be replaced. A null name or
       // reader is ignored without notice. Registering a name again replaces the earlier reader.
       if((aName != null) && !"unknown-schema".equals(aName) && (aReader != null))
           SCHEMA_REGISTRY.put(aName,aReader);
   }

   /**
     * This method return XMLReader for default XML schema <br>
     * The same like {@link #getSchemaByID(String)} with "unknown-schema"
     * parameter.
     *
     * @return XMLReader for default XML schema
     */
   public static XMLReader getDefaultSchema()
   {
       return getSchemaByID("unknown-schema");
   }

   /**
     * This method return XMLJReader (XMLReader) for specified schemaID. If
     * this schema not installed before in SchemaRegistry returns null.<br>
     * @param  aSchemaID String - name of schema
     * @return XMLJReader (XMLReader) for specified schemaID or null
     */
   public static XMLReader getSchemaByID(String aSchemaID)
   {
       // The registered reader itself is returned and cleared on every lookup, so all callers
       // share that one instance.
       XMLReader result = SCHEMA_REGISTRY.get(aSchemaID);
       if(result != null)
           result.clear();
       return result;
   }

   /**
     * Return newInstance of XMLElement or XMLElement subclass. Prototypes registered
     * in SchemaRegistry. if the given element registered in protoype inctance
     * will be clone and returned. Otherwise XMLElement is created. This method will
     * be used in binareDOCDecoder methods.
     * @param  aSchemaID name of schema
     * @param  aElementName  name of new element
     * @return new instance of element
     */
   public static XMLElement getNewInstance(String aSchemaID, String aElementName)
   {
       XMLElement result = null;
       // A null or default schema never uses prototypes and always yields a plain XMLElement.
       if((aSchemaID == null) || "unknown-schema".equals(aSchemaID))
       {
           result = new XMLElement(aElementName);
           return result;
       }
       XMLReader reader = SCHEMA_REGISTRY.get(aSchemaID);
       if(reader == null)
           return result;

       Map<String, XMLElement> factory = reader.getFactory();
       if(reader == null)
          return result;

       // An element with no prototype leaves result null. The same happens for an unregistered
       // schema.
       XMLElement proto = factory.get(aElementName);
       if(proto != null)
       try
       {
          result = (XMLElement) proto.clone();
       }
       catch (Exception e)
       {
          // A failed clone is logged and null is returned.
          XLog.onError(e,"Can't clone element <" + aElementName + " ...> by prototype","XDOM");
       }
       return result;
   }

   /**
     * Return The list of values of enumeration.
     * @param  aSchemaID name of schema
     * @param  aEnumTypetName name of enumeration
     * @return The list of values of enumeration or null
     */
    public static List<XMLElement> getEnumValues(String aSchemaID, String aEnumTypetName)
    {
       List<XMLElement> result = null;
       // The default schema has no enumeration definitions.
       if((aSchemaID == null) || "unknown-schema".equals(aSchemaID))
           return result;
       XMLReader reader = SCHEMA_REGISTRY.get(aSchemaID);
       if(reader != null)
          result = reader.getEnumDef(aEnumTypetName);

       return result;
    }


  /**
   * Write the document as binary file to the output <br>
   * <pre>
   * [M$DICT_HDR] Offset  Label(index) ... [Offset Label(index)]
   * [M$DOC_HDR] schemaID
   * [M$START_EL] Label(0)
   *     [M$PCDATA|M$PCDATA_CDATA] Value
   *     [M$ATTREBUTE] Label(Index) 'AttrValue'
   *     ...
   *     [M$START_EL] Label(1)
   *        [M$PCDATA|M$PCDATA_CDATA] Value
   *     [M$END_EL]
   * [M$END_EL]
   * [M$END_DOC]
   * <pre>
   * @param aSrc - XMLData for serialize
   * @param aOutput - ObjectOutput
   */
    public static void writeObject(XMLData aSrc, ObjectOutput aOutput) throws IOException
    {
        if((aOutput == null) || (aSrc == null))
           throw new IOException("Invalid input parameters ");
        
        XMLElement root = aSrc.getRoot();

        // Generate EncodeTable / Dictionary
        aOutput.writeInt(TAG_DICT_HDR);
        //
        Map dict = aSrc.getEncodeTable();
        // A source that already has an encode table gets only the header and no entries.
        // readObject then falls back to the destination's table.
        if(dict == null)
        {
            dict  = new HashMap();
            if(aSrc.getRoot() != null)
            {
                // Starting from 0 gives ids from 1 upward, because appendDictionary
                // pre-increments.
                appendDictionary(root, dict, 0);
                Iterator itr = dict.entrySet().iterator();
                while(itr.hasNext())
                {
                    Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) itr.next();
                    // Each entry is written as id then name, the order readObject reads. HashMap
                    // order is arbitrary, which is fine because the reader keys by id.
                    aOutput.writeInt(entry.getValue());
                    aOutput.writeUTF(entry.getKey());
                }
            }
        }
        // Write the document to stream
        String schemaID = aSrc.getSchemaID();
        //
        aOutput.writeInt(TAG_START_DOC);
        // The TAG_START_DOC written above ends the reader's dictionary loop, so it must directly
        // follow the last entry.
        aOutput.writeInt(TAG_DOC_HDR);
        //
        if(schemaID != null)
             aOutput.writeUTF(schemaID);
        else aOutput.writeUTF("unknown-schema");

        // A null root writes TAG_END_DOC straight after the header. The reader accepts this even
        // without a dictionary.
        if(root != null)
           encodeElement(root, dict, aOutput);
        aOutput.writeInt(TAG_END_DOC);
    }

    /**
     * Parse a UTF-8 encoded XML document from the input stream.
     * @param  aInput  InputStream
     * @return root element of the document or null on error
     */
    public static XMLElement readObject(InputStream aInput)
    {
       XMLElement result = null;
       try
       {
          // The input is always decoded as UTF-8, whatever the XML declaration says.
          InputStreamReader isr = new InputStreamReader(aInput, "UTF-8");
          Reader reader = new BufferedReader(isr);
          try
          {
             XMLReader docHandler = new XMLReader();
             try
             {
                docHandler.useDTDCheck(false);
                XMLParser xml = new XMLParser();
                xml.parse(docHandler, reader);
                result = docHandler.getRoot();
             }
             finally
             {
                // The root is taken before clear(). On any failure the result is null and the
                // error is logged.
                docHandler.clear();
             }
          }
          finally
          {
             reader.close();
             isr.close();
          }
       }
       catch (Exception ex)
       {
          result = null;
          XLog.onError(ex, "Can't read data from stream", "XDOM");
       }
       return result;
    }

     /**
     * Read next XMLData document from the input stream <br>
     * Supproted binary format:
     * <pre>
     * [DICT_HDR] Offset  Label(index) ... [Offset Label(index)]
     * [DOC_HDR] schemaID
     * [START_EL] Label(0)
     *     [PCDATA|PCDATA_CDATA] Value
     *     [ATTREBUTE] Label(Index) 'AttrValue'
     *     ...
     *     [START_EL] Label(1)
     *        [PCDATA|PCDATA_CDATA] Value
     *     [END_EL]
     * [END_EL]
     * [END_DOC]
     * <pre>
     * @param  aInput  ObjectInput
     * @param  aDest where must be stored document
     * @exception IOException will be thrown if document parsed wrong
     */
    public static void readObject(ObjectInput aInput, XMLData aDest) throws IOException
    {
       int     tag     = 0;
       Map     dict    = null;

       tag = aInput.readInt();
       if(tag != TAG_DICT_HDR)
           throw new InvalidSyntax("Invalid BinaryXML format. Required TAG_DICT_HDR marker.");

       dict = new HashMap();
       // The dictionary is read as id/name pairs until TAG_START_DOC. Keys are Integer ids, looked
       // up later with tag & TAG_DATA_MASK.
       for(tag = aInput.readInt(); (tag != TAG_START_DOC); tag = aInput.readInt())
       {
          String key = aInput.readUTF();
          dict.put(tag, key);
       }
       // An empty stream dictionary falls back to the destination's encode table. That table maps
       // names to ids, so it is turned into id-to-name.
       if(dict.size() == 0)
       {
          Map table = aDest.getEncodeTable();
          if(table != null)
          {
             Iterator itr = table.entrySet().iterator();
             while(itr.hasNext())
             {
                Map.Entry entry = (Map.Entry) itr.next();
                dict.put(entry.getValue(), entry.getKey());
             }
          }
       }
       // - -
       tag = aInput.readInt();
       if(tag != TAG_DOC_HDR)
          throw new InvalidSyntax("Invalid BinaryXML format. Required TAG_DOC_HDR marker.");

       XMLReader docHandler = new XMLReader();
       docHandler.useDTDCheck(false);

       String schemaID = aInput.readUTF();
       // The factory is tuned to the stream's schema before any element is built.
       docHandler.tuneFactory(schemaID);
       docHandler.startDocument();

       tag = aInput.readInt();
       // Elements without any dictionary are rejected. An empty document passes.
       if((tag != TAG_END_DOC) && ((dict == null) || (dict.size() == 0)))
          throw new InvalidSyntax("Invalid BinaryXML format. The Dictionary not specified.");

       for(; (tag != TAG_END_DOC); tag = aInput.readInt())
       {
          // Only element starts may appear at top level. Anything else raises ClassFormatError,
          // which is an Error, not an IOException.
          if((tag & TAG_EVENT_MASK) != TAG_START_EL)
             throw new ClassFormatError();

          String elementName = (String) dict.get(tag & TAG_DATA_MASK);
          try
          {
             decodeElement(elementName, docHandler, aInput, dict);
          }
          catch (Exception e)
          {
              // Any failure inside a top-level element is reported as InvalidSyntax naming that
              // element.
              throw new InvalidSyntax("Invalid BinaryXML format. Can't decode <" + elementName + " ...> element.");
          }
       }
       docHandler.endDocument();
       XMLElement root = docHandler.getRoot();
       docHandler.clear();

       String destSchemaID = aDest.getSchemaID();
       // A destination with "unknown-schema" adopts the stream's schema. Any other schema must
       // match exactly.
       if("unknown-schema".equals(destSchemaID))
          aDest.fSchemaID = schemaID;
       else if(!destSchemaID.equals(schemaID))
       {
           String message = "Invalid BinaryXML format. Can't assignt schema '" + schemaID +"' to '" + destSchemaID + "'.";
           throw new InvalidSyntax(message);
       }
       // aDest is changed only after the whole stream has decoded, so every earlier throw leaves
       // it as it was.
       aDest.setRoot(root);
    }

 /**
  * Bueild next element in readObject() tree
  * @param  aInput  InputStream
  * @param  aHandler - DocumentHandler
  */
  protected static void decodeElement(String aElementName, IDocHandler    aHandler,
                                      ObjectInput aInput,  Map aDictionary) throws IOException,
                                                                          ClassNotFoundException,
                                                                          CloneNotSupportedException,
                                                                          UnknownElementException
  {
      // Attributes are collected until the first other tag, because startElement needs the full
      // list. The writer puts every attribute before text and children.
      int tag = aInput.readInt();
      List<XMLAttribute> attrs = new LinkedList<XMLAttribute>();
      boolean isStarted = false;
      // The id bits on TAG_END_EL are not checked.
      for(;(tag & TAG_EVENT_MASK) != TAG_END_EL; tag = aInput.readInt())
      {
          if((tag & TAG_EVENT_MASK) == TAG_ATTRIBUTE)
          {
              String attrName = (String) aDictionary.get(tag & TAG_DATA_MASK);
              String attrValue = aInput.readUTF();
              XMLAttribute attr = new XMLAttribute(attrName, false);
              attr.setValue(attrValue);
              attrs.add(attr);
          }
          else
          {
              if(!isStarted)
              {
                  isStarted = true;
                  aHandler.startElement(aElementName, attrs);
                  if((tag & TAG_EVENT_MASK) == TAG_PCDATA)
                  {
                      String attrValue = aInput.readUTF();
                      // Any bit beyond TAG_PCDATA, such as the low bit the writer sets for CDATA,
                      // makes the second argument true.
                      aHandler.characters(attrValue, tag != TAG_PCDATA);
                  }
              }

              if((tag & TAG_EVENT_MASK) == TAG_START_EL)
              {
                  String childName = (String) aDictionary.get(tag & TAG_DATA_MASK);
                  decodeElement(childName, aHandler, aInput, aDictionary);
              }
          }
      }
      // An element with only attributes, or nothing at all, is still started before it is ended.
      if(!isStarted)
         aHandler.startElement(aElementName, attrs);
      aHandler.endElement(aElementName);
   }

 /**
  * Build nexts tree elements for writeObject(). Encode elements in it own format
  * @param  aElement  XMLElement
  * @param  aOutput  ObjectOutput
  */
  protected static void encodeElement(XMLElement aElement, Map aDict, ObjectOutput aOutput) throws IOException
  {
      String  elementName = aElement.getElementName();
      startElement(aElement, aDict, aOutput);
      // ContentType 1 means simple content, whose text goes out as the "PCDATA" attribute, so its
      // children are not walked.
      if((aElement.ContentType() != 1) && (aElement.Items().size() > 0)) // neither text nor empty XMLElement
      {
          Iterator itr = aElement.iterator();
          while(itr.hasNext())
          {
              XMLElement e = (XMLElement) itr.next();
              encodeElement(e, aDict, aOutput);
          }
      }
      // Every element name must be in aDict, otherwise id.intValue() throws NullPointerException.
      // appendDictionary guarantees this when it builds the table.
      Integer id =  (Integer) aDict.get(elementName);
      aOutput.writeInt(TAG_END_EL | id.intValue());
  }

 /**
  * Bueild first element in saveBinaryDOC() tree
  * @param  aElement  XMLElement
  * @param  aOutput  ObjectOutput
  */
  protected static void startElement(XMLElement aElement, Map aDict, ObjectOutput aOutput) throws IOException
  {
      String  sPCDATA = null;
      String  attrValue = null;
      // Tag element
      Integer id =  (Integer) aDict.get(aElement.getElementName());
      aOutput.writeInt(TAG_START_EL | id.intValue());
      // Attributes
      List<XMLAttribute>  attrHash = aElement.getAttrs();
      Iterator attrEnumberator = attrHash.iterator();
      while(attrEnumberator.hasNext())
      {
         XMLAttribute attr = (XMLAttribute) attrEnumberator.next();
         if(attr.isAssigned())
         {
             attrValue = attr.getValue();
             // The "PCDATA" attribute is the element text. It is held back and written after the
             // real attributes, because the decoder reads attributes first.
             if("PCDATA".equals(attr.getName())) // work around
             {
                 sPCDATA = attrValue;
                 continue;
             }
             id =  (Integer) aDict.get(attr.getName());
             // This can happen when a supplied encode table lacks a name. The attribute is then
             // dropped with a warning.
             if(id == null)
             {
                 XLog.onWarning("Can't serialize attribute " + attr, "XDOM");
                 continue;
             }
             aOutput.writeInt(TAG_ATTRIBUTE | id.intValue());
             aOutput.writeUTF(attrValue);
         }
      }
      if(sPCDATA != null)
      {
          // low bit marks PCDATA that is written as CDATA section
          if(aElement.getEncodePCDate())
                 aOutput.writeInt(TAG_PCDATA | 1);
          else   aOutput.writeInt(TAG_PCDATA);
          aOutput.writeUTF(sPCDATA);
      }
  }

  /**
   * Recurcive method walk element tree and apppend encode table to export as
   * binare document. The tag ID will get one parameter MSB signed bit. If MSB
   * is on the tag met as ELEMENT_START or ATTRIBUTE as ELEMENT_END else always
   * ELEMENT_START
   * @param elm element for appending to encode table
   * @param  aDict datastracture of encode table / dictionary
   * @param  aCurrID current Max ID of key. It must be any unique incrementally
   * @return currID(aCurrID) current Max ID of key. Result of modification.
   */
   protected static Integer appendDictionary(XMLElement elm,   Map<String, Integer> aDict,
                                             Integer aCurrID)
   {
       List<XMLAttribute>  attrs   = null;
       String s = elm.getElementName();
       // Element and attribute names share one id space, and the first occurrence keeps its id.
       // For example, <a x="1"><b/></a> from 0 gives a=1, x=2, b=3 and returns 3.
       if(aDict.get(s) == null)
           aDict.put(s, ++aCurrID);

       attrs   = elm.getAttrs();
       for(XMLAttribute attr: attrs)
       {
           // Only assigned attributes get ids, matching what startElement writes. This includes
           // "PCDATA".
           if(attr.isAssigned())
           {
               s = attr.getName();
                if(aDict.get(s) == null)
                  aDict.put(s, ++aCurrID);
           }
       }
       for(XMLElement child: elm)
       {
          // Integer is immutable, so the running maximum must come back through the return value.
          aCurrID = appendDictionary(child, aDict, aCurrID);
       }
       return aCurrID;
   }

    /**
    * Convert "ID from System value" to "className" style name (java name
    * conversation mask). "Java identificator" in other words.
    * Removes all characters except [A-Z], [a-z], [0-9], [_] and  [--].
    * Remove '_,'-' characters from the 'aValue' string and capitalize the next
    * character. Uppercase first character if prefix absent. Can be useful
    * for get class name
    * @param  aPrefix add this prefix to begin of string
    * @param  aValue origin string
    * @param  aSuffix add this suffix to end of string
    * @return outpur string - className
    */
    public static String toJavaName(String aPrefix, String aValue, String aSuffix)
    {
     StringBuilder sb = new StringBuilder(30);
     // check prefix
     if(aPrefix != null) sb.append(aPrefix);
     // The first kept character is capitalised only when a prefix is given. For example, (null,
     // "my-item_name", null) gives "myItemName", and ("Get", "my-item", null) gives "GetMyItem".
     // Characters that are not identifier parts are dropped without starting a new word. A null
     // aValue throws.
     boolean nextUp = (aPrefix != null);

     int     iLen = aValue.length();
     for(int i=0;i < iLen;i++)
     {
        char ch = aValue.charAt(i);
        if((ch == '_') || (ch == '-') || Character.isWhitespace(ch))
        {
           nextUp = true;
           continue;
        }
        if(Character.isJavaIdentifierPart(ch))
        {
           if(nextUp)
           {
              ch = Character.toUpperCase(ch);
              nextUp = false;
           }
           sb.append(ch);
        }
     }
     // check suffix
     if(aSuffix != null)  sb.append(aSuffix);
     return(sb.toString());
    }

/**
   * Convert String to xxx_XXX_XXX style name (java const conversation mask).
   * Capitalize all characters and [_] between words.
   * @param aValue A origin String
   * @return String A java style enumeration const
   */
    public static String toJavaConst(String aPrefix, String aValue, String aSuffix)
    {
        StringBuilder sb = new StringBuilder(30);
        if(aPrefix != null) sb.append(aPrefix.toUpperCase());

        int     iLen = aValue.length();
        // tokLen counts characters since the last word break and starts at 10, so the first word
        // break also gets '_'. Consecutive capitals stay together. For example, "fooBar" gives
        // "FOO_BAR", "Foo" gives "_FOO", "ABC" gives "_ABC", and prefix "x" with "my-name" gives
        // "X_MY_NAME".
        int     tokLen = 10;
        boolean nextWord = (aPrefix != null);

        for(int i=0;i < iLen;i++)
        {
           char ch = aValue.charAt(i);
           if((ch == '_') || (ch == '-') || Character.isWhitespace(ch))
           {
              nextWord = true;
              continue;
           }
           if(Character.isJavaIdentifierPart(ch))
           {
              if(nextWord || Character.isUpperCase(ch))
              {
                 if(tokLen > 1) sb.append('_');
                 nextWord = false;
              }
              tokLen = Character.isUpperCase(ch) ? 0 : tokLen;
              ch = Character.toUpperCase(ch);
              sb.append(ch);
              tokLen++;
           }
        }
        // The suffix is always joined with '_'.
        if(aSuffix != null)  sb.append('_').append(aSuffix.toUpperCase());
        return(sb.toString());
    }


}
