/*
 * Models one XML element as a named node with an ordered attribute list, an inherited child list,
 * a type ID, a tag, a uid and a DTD content description. Text such as PCDATA is stored as an
 * attribute named PCDATA rather than as a child node. Typed reads, typed writes, matching, copying
 * and the accept checks for attribute and child changes are all delegated to the shared adapter
 * obtained in the int constructor. Every constructor chains to that one, so the adapter and type
 * ID are in place before any name or parent is applied. The nested comparators order elements by
 * uid or by one attribute's value interpreted as a chosen type.
 */
package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class XMLElement extends XMLCollection implements Cloneable 
{
  public final static String ATTR_NAME = "name";
  public final static String ATTR_PCDATA = "PCDATA";
  
  public final static int BODY_EMPTY = 1;
  public final static int BODY_CONTAINER = 2;
  public final static int BODY_ANY = 3;
  public final static int BODY_MIXED = 4;  

  protected String fElementName = null;
  protected String fDtdInfo = "";
  protected String fElementComment = null;
  protected int fTypeID = 0;
  protected int fElementTag = 0;
  protected boolean fEncodePCData = false;
  
  protected int fUID = 0;
  
  protected IElementAdapter fAdapter; 
  protected List<XMLAttribute> fAttrs = new ArrayList<XMLAttribute>();

  public XMLElement() {
    this(0);
  }
  
  public XMLElement(String aElementName) {
    this(aElementName, null, null);
  }

  public XMLElement(String aElementName, XMLElement parent) {
    this(aElementName, null, parent);
  }
  
  /**
   * Attributes are appended in the given order, and the element attaches itself to the parent
   * last, after its name and attributes are set.
   */
  public XMLElement(String aElementName, List<XMLAttribute> attrs, XMLElement parent) {
    this(0);
    setElementName(aElementName);
    if (attrs!=null && attrs.size()>0)
      fAttrs.addAll(attrs);
    if (parent!=null)
      parent.add(this);
  }
  
  public XMLElement(String aElementName, String dtdInfo) {
    this(aElementName);
    fDtdInfo = dtdInfo;
  }
  
  /**
   * Every other constructor chains here, so the adapter is set before init() runs. init() is
   * called from the constructor, so a subclass override runs before that subclass's own field
   * initializers.
   */
  @SuppressWarnings("this-escape")
  public XMLElement(int aTypeID) {
    fAdapter = XMLElementAdapter.getInstance();
    fTypeID = aTypeID;
    init();
  }  
  
  protected  void init() {
  }
  
  public int Type() {
    return fTypeID;
  }
  
  public void tag(int aValue) {
    fElementTag = aValue;
  }

  public int tag() {
    return fElementTag;
  }

  public void uid(int aValue) {
    fUID = aValue;
  }
  
  public int uid() {
    return fUID;
  }
  
  /**
   * EMPTY is tested before PCDATA, and anything else non-empty counts as a container. For example,
   * "EMPTY" gives BODY_EMPTY (1), "(#PCDATA)" gives BODY_MIXED (4), "(a,b)" gives BODY_CONTAINER
   * (2), and a null or "" DTD string gives BODY_ANY (3).
   */
  public int ContentType() {
    int result = BODY_ANY;
    if (fDtdInfo != null && fDtdInfo.length() > 0) {
      if (fDtdInfo.contains("EMPTY"))         
        result = BODY_EMPTY;
      else if (fDtdInfo.contains(ATTR_PCDATA))
        result = BODY_MIXED;
      else
        result = BODY_CONTAINER;
    }
    return result;
  }

  public String getDTDInfo() {
    return fDtdInfo;
  }

  public String getPCData() {
    return getAttrValue(ATTR_PCDATA);
  }

  /**
   * Reads the PCDATA attribute and hands it to the adapter for base64 decoding. A missing
   * attribute passes null to the adapter.
   */
  public byte[] getBase64Binary() {
    String value = this.getAttrValue(ATTR_PCDATA);  
    return fAdapter.decodeBase64Binary(value, true);
  } 
  
  /**
   * Succeeds only when ContentType() is BODY_ANY or BODY_MIXED, so empty and pure-container
   * elements reject text. The PCDATA attribute is created on demand, and the encode flag is stored
   * even if the adapter then refuses the value.
   */
  public boolean setPCData(String aValue, boolean aEncode) {
    boolean result = false;
    if (ContentType()>BODY_CONTAINER) {
      fEncodePCData = aEncode;
      this.setAttrValue(ATTR_PCDATA, aValue, true);
      result = true;
    }
    return result;
  }

  public boolean getEncodePCDate() { 
    return fEncodePCData;
  }

  public void setEncodePCDate(boolean aEncode) { 
    fEncodePCData = aEncode;
  }  
  
  public String getElementName() {
    return fElementName;
  }

  public void setElementName(String aValue) {
    fElementName = aValue;
  }

  public String getSchemaID() {
    return "unknown-schema";
  }

  public boolean assignFrom(XMLElement aSrc, boolean onlyParams) {
    return fAdapter.assignFrom(aSrc, this, onlyParams);
  }

  public boolean isMatch(int type, String attrName, String attrValue) {
    return fAdapter.isMatch(this, type, attrName, attrValue);
  }

  public boolean isMatch(String elementName, String attrName, String attrValue) {
    return fAdapter.isMatch(this, elementName, attrName, attrValue);
  }

  public boolean isMatch(String attrName, String attrValue) {
    return fAdapter.isMatch(this, attrName, attrValue);
  }

  /**
   * super.clone() copies fields shallowly, so the attribute and child lists are replaced with new
   * lists of per-item clones. Cloning recurses through every descendant, and the copy shares only
   * the adapter and the scalar fields with the original.
   */
  @Override
  public Object clone() 
    throws CloneNotSupportedException 
  {
    XMLElement result = null;
    result = (XMLElement)super.clone();
    int iCount = fAttrs.size();
    result.fAttrs = new ArrayList<XMLAttribute>(iCount);
    // clone atributes
    for (int i=0; i<iCount; i++) {
      XMLAttribute attr = fAttrs.get(i);
      attr = (XMLAttribute)attr.clone();
      result.fAttrs.add(attr);
    }
    // clone items
    iCount = fItems.size();
    result.fItems = new ArrayList<XMLElement>(iCount);
    for (int i=0; i<iCount; i++) {
      XMLElement child = fItems.get(i);
      child = (XMLElement)child.clone();
      result.fItems.add(child);
    }
    return result;
  }
  
  public static XMLElement newInstance() {
    return new XMLElement();
  }
  
  public List<XMLAttribute> getAttrs () {
    return fAttrs;
  }

  /**
   * These protected overloads only fill in null type, null default and optional flags for the
   * four-argument form.
   */
  protected XMLAttribute addAttribute(String aName) {
    return addAttribute(aName, null, null, false);
  }

  protected XMLAttribute addAttribute(String aName, boolean aRequired) {
    return addAttribute(aName, null, null, aRequired);
  }

  protected XMLAttribute addAttribute(String aName, String aType) {
    return addAttribute(aName, aType, null, false);
  }

  protected XMLAttribute addAttribute(String aName, String aType, boolean aRequired) {
    return addAttribute(aName, aType, null, aRequired);
  }

  /**
   * Returns null for a null name. No check for an existing attribute with the same name is made,
   * and lookups by name return the first one in list order.
   */
  public XMLAttribute addAttribute(String aName, String aType, String aDefValue, boolean aRequired)
  {
    XMLAttribute result = null;
    if (aName != null) {
      XMLAttribute attr = new XMLAttribute(aName, aDefValue, aRequired);
      if (aType != null)
        attr.setType(aType);
      if (fAttrs.add(attr))
        result = attr;
    }
    return result;
  }

  /**
   * Removes only the first attribute whose name matches and returns it. It returns null when the
   * name is null or nothing matches.
   */
  public XMLAttribute removeAttribute(String aName) 
  {
    XMLAttribute result = null;
    if (aName!=null && fAttrs.size()!=0) {
      ListIterator<XMLAttribute> itr = fAttrs.listIterator();
      while (itr.hasNext()) {
        XMLAttribute attr = itr.next();
        if (aName.equals(attr.getName())) {
          itr.remove(); 
          result = attr;
          break;
        }
      }
    } 
    return result;
  }

  /**
   * Linear search in list order, comparing the name field directly. A null name yields null
   * without touching the list.
   */
  public XMLAttribute getAttribute(String aName) 
  {
    XMLAttribute result = null;
    int iCount = fAttrs.size();
    if (aName==null && iCount>0)
      return result;
    for (int i=0; i<iCount; i++) {
      XMLAttribute curr = fAttrs.get(i);
      if (aName.equals(curr.fName)) {
        result = curr;
        break;
      }
    }
    return result;
  }

  /**
   * Returns null both when the attribute is missing and when it exists without a value.
   */
  public String getAttrValue(String aAttrName) 
  {
    String result = null;
    XMLAttribute attr = getAttribute(aAttrName);
    if (attr != null)
      result = attr.getValue();
    return result;
  }  

  public boolean isAttrValueNo(String aAttrName) {
    return fAdapter.isAttrValueNo(this, aAttrName);
  }

  public boolean isAttrValueYes(String aAttrName) {
    return fAdapter.isAttrValueYes(this, aAttrName);
  }

  public int getAttrValueAsInt(String attrName, int aDefValue) {
    return fAdapter.getAttrValueAsInt(this, attrName, aDefValue);
  }

  public double getAttrValueAsNumber(String attrName, int aFraction, double aDefValue) {
    return fAdapter.getAttrValueAsNumber(this, attrName, aFraction, aDefValue);
  }

  public Date getAttrValueAsDate(String attrName, Date aDefValue) {
    return fAdapter.getAttrValueAsDate(this, attrName, aDefValue);
  }

  public Date getAttrValueAsTime(String attrName, Date aDefValue) {
    return fAdapter.getAttrValueAsTime(this, attrName, aDefValue);
  }

  public Date getAttrValueAsDateTime(String attrName, Date aDefValue) {
    return fAdapter.getAttrValueAsDateTime(this, attrName, aDefValue);
  }

  public String[] getAttrValueAsStringArray(String attrName) {
    return fAdapter.getAttrValueAsStringArray(this, attrName);
  }

  public Long getAttrValueAsLong(String attrName, Long aDefValue) {
    return fAdapter.getAttrValueAsLong(this, attrName, aDefValue);
  }

  public BigDecimal getAttrValueAsBigDecimal(String attrName, BigDecimal aDefValue) {
    return fAdapter.getAttrValueAsBigDecimal(this, attrName, aDefValue);
  }

  public boolean getAttrValueAsBoolean(String attrName, boolean aDefValue) {
    return fAdapter.getAttrValueAsBoolean(this, attrName, aDefValue);
  }

  public void setAttrValueAsNumber(String attrName, double aValue, int aFraction) {
    fAdapter.setAttrValueAsNumber(this, attrName, aValue, aFraction);
  }

  public void setAttrValueAsDate(String attrName, Date aValue) {
    fAdapter.setAttrValueAsDate(this, attrName, aValue);
  }

  public void setAttrValueAsTime(String attrName, Date aValue) {
     fAdapter.setAttrValueAsTime(this, attrName, aValue);
  }

  public void setAttrValueAsDateTime(String attrName, Date aValue) {
    fAdapter.setAttrValueAsDateTime(this, attrName, aValue);
  }

  public void setAttrValueAsLong(String attrName, long aValue) {
    fAdapter.setAttrValueAsLong(this, attrName, aValue);
  }

  public void setAttrValueAsInt(String attrName, int aValue) {
    fAdapter.setAttrValueAsInt(this, attrName, aValue);
  }

  public void setAttrValueAsBoolean(String attrName, boolean aValue) {
    fAdapter.setAttrValueAsBoolean(this, attrName, aValue);
  }

  public void setAttrValueAsStringArray(String attrName, String[] aValue) {
    fAdapter.setAttrValueAsStringArray(this, attrName, aValue);
  }

  /**
   * Only elements with type ID 0 may create undeclared attributes through this overload. Typed
   * elements can only change attributes that already exist, otherwise the error branch below logs.
   */
  public void setAttrValue(String aAttrName, String aValue) {
    setAttrValue(aAttrName, aValue, fTypeID==0);
  }

  public void setAttrValueAsBigDecimal(String attrName, BigDecimal aValue) {
    fAdapter.setAttrValueAsBigDecimal(this, attrName, aValue);
  }

  /**
   * A new attribute is first offered to the accept hook with a null old value. Names starting with
   * "_" are inserted at the front of the list and others are appended. The value is then assigned
   * through a second accept check against the attribute's current value. A null value never
   * creates an attribute, and a missing attribute with a null value is ignored silently.
   */
  public void setAttrValue(String aAttrName, String aValue, boolean addIfNeed) 
  {
    XMLAttribute attr = this.getAttribute(aAttrName);
    if (attr == null && aValue!=null && addIfNeed) {
      // attr has no preliminarily definition. Add it in one:
      attr = new XMLAttribute(aAttrName, false);
      if (ATTR_PCDATA.equals(aAttrName))
        attr.setType(ATTR_PCDATA);
      if (acceptChangeAttrValue(attr.getName(), null, aValue)) {
        if (aAttrName.startsWith("_"))
          fAttrs.add(0,attr);
        else
          fAttrs.add(attr);
      }
    }
    if (attr != null) {
      if (this.acceptChangeAttrValue(attr.getName(), attr.getValue(), aValue))
        attr.setValue(aValue);
    }
    else if (aValue!=null)
      XLog.onError("Can't set '"+aAttrName+"' attribute to value '"+aValue+"'", "XDOM");
  }

  /**
   * Copies only the value into an existing attribute of the same name. Otherwise it adds the
   * passed object itself, not a copy, so the caller and this element then share it.
   */
  public void setAttrValue(XMLAttribute attr, boolean addIfNeed) 
  {
    if (attr==null)
      return;
    String attrName = attr.fName;
    int iCount = fAttrs.size();
    for (int i=0; i<iCount; i++) {
      XMLAttribute curr = fAttrs.get(i);
      if (attrName.equals(curr.fName)) {
        curr.setValue(attr.getValue());
        return;
      }
    }
    if (addIfNeed)
      fAttrs.add(attr);
  }

  /**
   * Removes through the typed item iterator, so only children of the given type ID are dropped.
   */
  public void removeAllByType(int typeID) 
  {
    ListIterator<XMLElement> iterator = ItemIterator(typeID);
    while(iterator.hasNext()) {
      XMLElement element = iterator.next();
      iterator.remove();
    }
  }
  
  /**
   * Collects the children the typed iterator yields into a new list. Changing that list does not
   * change this element.
   */
  public List<XMLElement> getAllByType(int typeID) 
  {
    List<XMLElement> result = new ArrayList<XMLElement>();
    ListIterator<XMLElement> iterator = ItemIterator(typeID);
    while(iterator.hasNext()) {
      XMLElement element = iterator.next();
      result.add(element);
    }
    return result;
  }

  public boolean isRemoved() {
    return false;
  }  
  
  public String getComment() {
    return fElementComment;
  }

  public void setComment(String aComment) {
    fElementComment = aComment;
  }
  
  /**
   * The element's name is simply its "name" attribute. setName ignores null, so the name cannot be
   * cleared here.
   */
  public String getName() {
    return getAttrValue(ATTR_NAME);
  }

  public void setName(String aValue) {
    if (aValue != null)
      setAttrValue(ATTR_NAME, aValue, true);
  }
  
  @Override
  public String toString()
  {
    String result = '@'+Integer.toHexString(hashCode())+' '+toText();
    return result;
  }
  
  /**
   * Builds a one-line preview from the assigned attributes only. The PCDATA-typed attribute is
   * held back and emitted as body text, and children are never expanded. For example, element
   * "item" with name="a" and no children gives <item name="a"/>, and with one child gives <item
   * name="a"> ...
   */
  public String toText()
  {
    StringBuilder out = new StringBuilder(40);
    out.append('<').append(getElementName());
    String sPCDATA = null;
    for (XMLAttribute attr: fAttrs) {
      if (attr.isAssigned()) {
        String attrValue = attr.getValue();
        if (ATTR_PCDATA.equals(attr.getType())) {
          sPCDATA = attrValue;
        }
        else {
          out.append(' ').append(attr.getName()).append("=\"").append(attrValue).append('"');
        }
      }
    }  
    if (sPCDATA != null) 
      out.append('>').append(sPCDATA).append("/>");
    else {
      if (ContentType()==BODY_EMPTY || fItems.size()==0)
        out.append("/>"); 
      else
        out.append("> ...");
    }
    return out.toString();
  }
  
  /**
   * These three hooks let the adapter veto attribute changes and child additions or removals, so a
   * subclass or adapter can enforce the DTD.
   */
  protected boolean acceptChangeAttrValue(String aAttName, String aOldValue, 
    String aNewValue) 
  {
    return fAdapter.acceptChangeAttrValue(this, aAttName, aOldValue, aNewValue);
  }

  @Override
  protected boolean acceptAddChild(XMLElement aElement) {
    return fAdapter.acceptAddChild(this, aElement);
  }

  @Override
  protected boolean acceptRemoveChild(XMLElement aElement) {
    return fAdapter.acceptRemoveChild(this, aElement);
  }

  @Override
  protected void onRemove(XMLElement aElement) {
  }
  
  /**
   * Renders the absolute hash in radix 24, so equal structure gives equal keys. For example, a
   * hash of -100 becomes "44".
   */
  public String getSynKey() {
    return Integer.toString(Math.abs(xmd5()), 24);
  }

  /**
   * Builds a structural hash from the type ID, or from the element name only when the type ID is
   * 0, plus assigned attributes (factor 31) and each child's hash in order (factor 29). For
   * example, an untyped element "a" with nothing assigned and no children gives 29*0 +
   * "a".hashCode() = 97.
   */
  public int xmd5() {
    int result = Type();
    String s = this.getElementName();
    if (result==0 && s!=null)
      result = 29*result + s.hashCode();
    for (XMLAttribute attr: fAttrs) {
      if (attr.isAssigned())
        result = 31*result + attr.hashCode();
    }
    int iCount = fItems.size();
    for (int i=0; i<iCount; i++) {
      XMLElement item = fItems.get(i);
      result = 29*result + item.xmd5();
    }
    return result;
  }
  
  /**
   * Orders by ascending uid using the plain difference of the two uids.
   */
  static public class CompareByUID implements Comparator<XMLElement> 
  {
    @Override
    public int compare(XMLElement o1, XMLElement o2) {
      return o1.uid() - o2.uid(); 
    }
  } 
  
  /**
   * Orders elements by the string value of one attribute, parsed as the configured type. Elements
   * lacking the attribute sort before those that have it.
   */
  static public class CompareBy implements Comparator<XMLElement> 
  {
    protected final static double DOUBLE_MIN_VALUE = -1.0E7;
    
    protected String fAttrName;
    protected boolean fAscending;
    protected int fAsType;
    protected boolean fIgnoreCase;

    public CompareBy(String attrName) {
      this(attrName, true, null);
    }

    public CompareBy(String attrName, boolean asc) {
      this(attrName, asc, null);
    }

    /**
     * A null type is stored as -1, so the type is resolved on the first comparison.
     */
    public CompareBy(String attrName, boolean asc, String asType) {
      fAttrName = attrName; fAscending = asc;
      fAsType = asType==null? -1 : encodeType(asType);
      fIgnoreCase = false;
    }

    public CompareBy(String attrName, boolean asc, String asType, boolean fIgnoreCase) {
      fAttrName = attrName; fAscending = asc;
      fAsType = asType==null? -1 : encodeType(asType);
      this.fIgnoreCase = fIgnoreCase;      
    }    
    
    public boolean isAscending() {
      return fAscending;
    }

    public void setAscending(boolean aValue) {
      fAscending = aValue;
    }
    
    public boolean isIgnoreCase() {
      return fIgnoreCase;
    }
    
    public void setIgnoreCase(boolean aValue) {
      fIgnoreCase = aValue;
    }
    
    /**
     * Maps a type name to the switch code used by compare. Unrecognised names and null map to 0,
     * meaning plain string comparison.
     */
    protected int encodeType(String aType) {
      int result = 0;
      if ("String".equals(aType))
        result = 0;
      else if ("Integer".equals(aType))
        result = 1;
      else if ("Double".equals(aType))
        result = 2;
      else if ("Money".equals(aType))
        result = 3;
      else if ("DateType".equals(aType))
        result = 4;
      else if ("TimeType".equals(aType))
        result = 5;
      else if ("DateTimeType".equals(aType))
        result = 6;
      else if ("Boolean".equals(aType))
        result = 7;
      return result;
    }
    
    /**
     * When no type was given, the type is taken from the first compared element's attribute and
     * stored in fAsType. Every later call on this comparator reuses it.
     */
    @Override
    public int compare(XMLElement o1, XMLElement o2)
    {
      int result = 0;
      String s1 = o1.getAttrValue(fAttrName);
      String s2 = o2.getAttrValue(fAttrName);
      if (s1 == null)
        result = (s2 == null)? 0 : -1;
      else {
        if (s2 == null)
          result = 1;
        else {
          // type not given: take it from the first element's attribute
          if (fAsType == -1) {
            fAsType = 0;
            XMLAttribute attr = o1.getAttribute(fAttrName);
            if (attr != null)
              fAsType = encodeType(attr.getType());
          }
          switch (fAsType) {
          case 0:
            result = XDom.compareAsString(s1, s2, this.fIgnoreCase);
            break;
          case 1:
            result = XDom.compareAsInt(s1, s2);
            break;
          case 2:
          // Money shares the numeric comparison with Double, using 3 as the fraction argument.
          case 3:
            result = XDom.compareAsNumber(s1, s2, 3);
            break;
          case 4:
            result = XDom.compareAsDate(s1, s2);
            break;
          case 5:
            result = XDom.compareAsTime(s1, s2);
            break;
          case 6:
            result = XDom.compareAsDateTime(s1, s2);
            break;
          case 7:
            result = XDom.compareAsBool(s1, s2);
            break;
          }
        }
      }
      // Descending order flips the sign and normalises it to exactly 1 or -1. Nulls are flipped
      // too, so they move to the end.
      if (!fAscending && result != 0)
        result = result<0? 1 : -1;
      return result;
    } 
  }

}
