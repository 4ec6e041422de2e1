package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds one XML tree (its root element) together with the settings used to read and write it:
 * schema ID, DTD location, encoding, prolog and skip options.
 */
public class XMLData<E extends XMLElement> 
  implements Externalizable 
{
  /**
   * Serialized streams carry this value. Changing it makes streams written earlier unreadable.
   */
  private static final long serialVersionUID = 233811146L;

  protected E fRoot;
  
  /**
   * This is a ID of the 'business' schema. 
   */
  protected String fSchemaID;
  
  /**
   * This is a location of the DTD file (system id).
   * fDTDLocation system id be a file link or web link.
   */
  protected String fDTDLocation;
  
  protected String fEncoding;
  
  protected boolean fSkipSystemAttrOnWrite;
  
  protected boolean fUseProlog;
  
  protected Map<String, Integer> fEncodeTable;
  
  protected List<String> fSkipElementsOnWrite;

  //##############################################################################################
  
  public XMLData()
  {
    // "unknown-schema" is the same default that setRoot(E, String) applies for a null schema ID.
    this(null, "unknown-schema");
  }
  
  public XMLData(String schemaID)
  {
    this(null, schemaID);
  }
  
  public XMLData(E aRoot)
  {
    this(aRoot, "unknown-schema");
  }
  
  public XMLData(E aRoot, String schemaID)
  {
    this.fRoot = aRoot;
    this.fSchemaID = schemaID;
    this.fDTDLocation = "";
    // Used both to decode files and streams and to encode output, including the prolog.
    this.fEncoding = "UTF-8";
    this.fSkipSystemAttrOnWrite = false;
    this.fEncodeTable = null;
    this.fUseProlog = true;
    this.fSkipElementsOnWrite = null;
  }

  //##############################################################################################

  /**
   * Returns a ID of new XML schema.
   * 
   * @return a ID of new XML schema.
   */
  public String getSchemaID()
  {
    return fSchemaID;
  }

  /**
   * @see #getSchemaID()
   */
  public void setSchemaID(String aValue)
  {
    this.fSchemaID = aValue;
  }

  /**
   * Returns a fEncoding of new XML schema. In Java notation like 'UTF-8'
   * @return a fEncoding of new XML schema. In Java notation like 'UTF-8'
   */
  public String getEncoding()
  {
    return fEncoding;
  }

  /**
   * This is a location of the DTD file (system id).
   * fDTDLocation system id be a file link or web link.
   * @return
   */
  public String getDtdLocation()
  {
    return fDTDLocation;
  }
  
  /**
   * You can force XMLData.write(aDestFile) to not save elements    
   * with this name to file.  
   * 
   * @param elmName - element name.
   */
  public void skipElementOnWrite(String elmName)
  {
    if (elmName != null) {
      // The list is created on first use. Repeated names are added again, and null is ignored.
      if (fSkipElementsOnWrite == null)
        fSkipElementsOnWrite = new ArrayList<String>();
      fSkipElementsOnWrite.add(elmName.intern());
    }
  }
  
  /**
   * If 'true' XMLData will not write system attributes.
   * @return 'true' if system attributes are not written to xml 
   */
  public boolean isSkipSystemAttrOnWrite()
  {
    return fSkipSystemAttrOnWrite;
  }

  /**
   * @see #isSkipSystemAttrOnWrite()
   * @param aValue
   */
  public void setSkipSystemAttrOnWrite(boolean aValue)
  {
    this.fSkipSystemAttrOnWrite = aValue;
  }

  /**
   * If 'false' the data not contains prolog (&lt;?xml version="1.0" encoding="UTF-8" ?&gt;)
   * @return 'true' data contains header
   */
  public boolean isUseProlog()
  {
    return fUseProlog;
  }

  /**
   * @see #isUseProlog() 
   * @param aValue
   */
  public void setUseProlog(boolean aValue)
  {
    this.fUseProlog = aValue;
  }


  /**
   * Return root element (root element, root node) of XML data tree.
   * @return root element (root element, root node) of XML data tree.
   */
  public E getRoot()
  {
    return fRoot;
  }

  /**
   * Sets root element (root element, root node) of XML data tree.
   * @param aRoot - root element
   */
  public void setRoot(E aRoot)
  {
    this.fRoot = aRoot;
  }

  /**
   * Sets root element (root element, root node) of XML data tree. 
   * If "aSchemaID" is null then "unknown-schema" applies.
   * 
   * @param aRoot - root element
   * @param aSchemaID - schema ID
   */  
  public void setRoot(E aRoot, String aSchemaID)
  {
    this.fRoot = aRoot;
    if (aSchemaID != null)
      this.fSchemaID = aSchemaID;
    else
      this.fSchemaID = "unknown-schema";
  }
  
  //##################################################################################################

  /** 
   * Read xml stream as Xml Data.
   * 
   * @param aSrcFile - file to read data.
   * @return true if data was read from file
   */  
  public boolean read(String aSrcFile)
  {
    // The root is cleared first, so the result reflects only this call. A missing path or one that
    // is not a regular file returns false without logging.
    this.fRoot = null;
    if (aSrcFile == null)
      return false;
    
    try {
      File file = new File(aSrcFile);
      if (file.isFile()) {
        
        FileInputStream fis = new FileInputStream(file);    
        InputStreamReader isr = new InputStreamReader(fis, fEncoding);
        Reader reader = new BufferedReader(isr);   
        
        try {
          read(reader, this.fSchemaID);
        } finally {
          reader.close();
        }
      } 
    } catch (Exception ex) {
      XLog.onError(ex, "Can't load xml data from'" + aSrcFile + "'file.", "XDOM");
    }
    
    return (this.fRoot != null);
  }

  /** 
   * Read xml stream as Xml Data.
   *  
   * @param in - stream to read data.
   * @return true if data was read from stream.
   */  
  public boolean read(InputStream in)
  {
    // The result is true whenever no exception occurred, even if the parse produced no root.
    // Closing the reader also closes the caller's stream.
    boolean result = true;
    
    try {
      InputStreamReader isr = new InputStreamReader(in, fEncoding);
      Reader reader = new BufferedReader(isr);
      
      read(reader, fSchemaID);
      reader.close();
    } catch (Exception ex) {
      result = false;
      XLog.onError(ex, "Can't read data from stream", "XDOM");
    }

    return result;
  }

  /** 
   * Read xml text as Xml Data.
   *  
   * @param in - text to read data.
   * @return true if data was read from stream.
   */  
  public boolean read(StringBuilder in)
  {
    boolean result = true;
    
    try {
      StringBuilderReader reader = new StringBuilderReader(in);
      
      read(reader, fSchemaID);
      reader.close();
    } catch (Exception ex) {
      result = false;
      XLog.onError(ex, "Can't read data from stream", "XDOM");
    }

    return result;
  }
  
  /** 
   * Read xml stream as Xml Data.
   *  
   * @param in - stream to read data.
   * @return true if data was read from stream.
   */  
  public boolean read(Reader in)
  {
    boolean result = true;
    
    try {
      // The caller's reader is left open.
      read(in, fSchemaID);
    } catch (Exception ex) {
      result = false;
      XLog.onError(ex, "Can't read data", "XDOM");
    }

    return result;
  }

  /** 
   * Read xml stream as Xml Data.
   *  
   * @param in - stream to read data.
   * 
   * @throws Exception also user must manually close 'in' stream.
   */  
  public void read(Reader in, String aSchemaID) throws Exception
  {
    XMLReader<E> docHandler;
    docHandler = new XMLReader<E>();
    
    try {
      docHandler.useDTDCheck(false);
      // Parsing runs with DTD checking turned off. The schema ID is passed to the handler before
      // parsing.
      docHandler.tuneFactory(aSchemaID);
      
      XMLParser xml = new XMLParser();
      xml.parse(docHandler, in);
      // The root is taken only after a successful parse, so a failed parse leaves the previous
      // root in place.
      fRoot = docHandler.getRoot();
    }
    finally {
      // Runs after getRoot(), so the returned tree survives the handler being cleared, including
      // on failure.
      docHandler.clear();
    }
  }

  /** 
   * Read xml stream as Xml Data.
   *  
   * @param in - stream to read data.
   * 
   * @throws Exception also user must manually close 'in' stream.
   */  
  public void read(Reader in, XMLReader<E> aDocHandler) throws Exception
  {
    // The caller owns aDocHandler and its configuration. It is neither tuned nor cleared here.
    XMLParser xml = new XMLParser();
    xml.parse(aDocHandler, in);
    fRoot = aDocHandler.getRoot();
  }
  
  //##################################################################################################
  /** 
   * Write xml stream as Xml Data.
   *  
   * @param aDestFile - file to write data.
   * @return true if data was written to file.
   */  
  public boolean write(String aDestFile)
  {
    boolean result = false;
    
    if (aDestFile != null) {
      File file = new File(aDestFile);
      result = write(file, false);
    }
    
    return result;
  }
  
  /** 
   * Write xml stream as Xml Data.
   *  
   * @param aDestFile - file to write data.
   * @return true if data was written to file.
   */  
  public boolean write(String aDestFile, boolean prettyPrint)
  {
    boolean result = false;
    
    if (aDestFile != null) {
      File file = new File(aDestFile);
      result = write(file, prettyPrint);
    }
    
    return result;
  }
  
  /** 
   * Write xml stream as Xml Data.
   *  
   * @param file - file to write data.
   * @return true if data was written to file.
   */  
  public boolean write(File file, boolean prettyPrint)
  {
    boolean result = false;
    
    // Checked before the FileOutputStream is opened, so an existing file is not truncated when
    // there is no root.
    if ((fRoot == null) || (file == null))
      return result;
    
    try {      
      FileOutputStream fos = new FileOutputStream(file);
      OutputStreamWriter osw = new OutputStreamWriter(fos, fEncoding);
      Writer out = new BufferedWriter(osw);    
      
      write(out, prettyPrint, fUseProlog);
      out.close();
      result = true;
      
    } catch (Exception ex) {
      XLog.onError(ex, "Can't save xml data to'" + file + "'file.", "XDOM");
    } 
    
    return result;
  }

  /** 
   * Write xml stream as Xml Data.
   *
   * @param out - stream to write data.
   * @return true if data was written to stream.
   */
  public boolean write(OutputStream out)
  { 
    return write(out, false);
  }
  
  /** 
   * Write xml stream as Xml Data.
   *
   * @param out - stream to write data.
   * @return true if data was written to stream.
   */
  public boolean write(OutputStream out, boolean prettyPrint)
  {
    boolean result = true;
    
    try {
      OutputStreamWriter osw = new OutputStreamWriter(out, fEncoding);
      Writer writer = new BufferedWriter(osw);    
      
      write(writer, prettyPrint, this.fUseProlog);
      // Closing the writer also closes the caller's OutputStream.
      writer.close();
    } catch (Exception ex) {
      result = false;
      XLog.onError(ex, "Can't write xml data to stream", "XDOM");
    }
    
    return result;
  }
  
  /** 
   * Write xml stream as Xml Data.
   *  
   * @param out - stream to write data.
   * @return true if data was written to stream.
   */  
  public boolean write(Writer out)
  {
    // The caller's writer is neither flushed nor closed.
    return write(out, false, this.fUseProlog);
  }
  
  /** 
   * Write xml stream as Xml Data.
   *  
   * @param out - stream to write data.
   * 
   * @return true if data was written to stream.
   */  
  public boolean write(Writer out, boolean prettyPrint, boolean useProlog)
  {
    boolean result = true;
    
    try {
      
      XMLWriter docHandler = new XMLWriter();
      docHandler.setUsePrettyPrint(prettyPrint);
      docHandler.setSkipSystemAttribute(isSkipSystemAttrOnWrite());
      
      if (fSkipElementsOnWrite != null)
        for (String elmName: fSkipElementsOnWrite)
          docHandler.addSkipElement(elmName);
      
      XMLElement root = getRoot();
      // Without a prolog only the encoding is passed. With a prolog the root name and DTD location
      // go into the header.
      if (!useProlog)
        docHandler.setEncoding(fEncoding);
      else {
        // A null root fails here, and the catch block reports it as false.
        String rootName = root.getElementName();
        String dtdPath = getDTDLocation();
        docHandler.setProlog(rootName, dtdPath, fEncoding);
      }
      
      docHandler.write(out, root);
    } catch (Exception ex) {
      result = false;
      XLog.onError(ex, "Can't write xml data", "XDOM");
    }
    
    return result;
  }  

  //##################################################################################################


  /**
   * This is a location of the DTD file (system id).
   * fDTDLocation system id be a file link or web link.
   * @return
   */
  public String getDTDLocation()
  {
    return fDTDLocation;
  }

  /**
   * This is a location of the DTD file (system id).
   * aValue system id be a file link or web link.
   * @param aValue
   */
  public void setDTDLocation(String aValue)
  {
    this.fDTDLocation = aValue;
  }

  /**  
   * Writes object to specified data output.
   *   
   * @param out -  the writer.
   * @throws IOException - Stream write error.
   */
  public void writeExternal(ObjectOutput out) 
    throws IOException 
  {
    XMLSchema.writeObject(this, out);
  }

  /**  
   * Reads data from stream.
   *   
   * @param in -  the reader.
   * @throws IOException - Stream read error.  
   */
  public void readExternal(ObjectInput in) 
      throws IOException, ClassNotFoundException 
  {
    XMLSchema.readObject(in, this);
  }  

  public Map<String, Integer> getEncodeTable()
  {
    return fEncodeTable;
  }
  
  public String toText(boolean prettyPrint, boolean useProlog)
  {
    String result = null;
    if (fRoot != null) {
      // Returns null when there is no root or the write fails. The capacity of 1024 is only an
      // initial size.
      StringWriter out = new StringWriter(1024);
      if (write(out, prettyPrint, useProlog))
        result = out.toString();
    }

    return result;
  }
  
  public byte[] getBytes(boolean prettyPrint, boolean useProlog)
  {
    byte[] result = null;
    
    String text = toText(prettyPrint, useProlog);
    if (text != null) {
      try {
        // The bytes are always UTF-8, whatever fEncoding is set to.
        result = text.getBytes("UTF-8");
      }
      catch (Exception e) {
        XLog.onError(e, "Can't convert XML to bytes[]", "XDOM");
      }
    }
    
    return result;
  }
}
