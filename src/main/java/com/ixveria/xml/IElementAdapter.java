/*
 * Declares helper operations over XMLElement records: copying one element into another, boolean
 * hooks consulted on attribute changes and child additions or removals, string joining, Base64 and
 * hex conversion of bytes, and lookup of the first record matching an attribute. It also declares
 * typed reading and writing of attribute values. Each typed getter has a matching setter, and all
 * getters except getAttrValueAsStringArray take a default of the result type.
 */
package com.ixveria.xml;

import java.math.BigDecimal;
import java.util.Date;

public interface IElementAdapter
{
    public boolean assignFrom(XMLElement aSrc, XMLElement aDest, boolean aOnlyParams);
    public boolean acceptChangeAttrValue(XMLElement aElm, String aAttrName, String aOldVal, String aNewVal);
    public boolean acceptAddChild(XMLElement aParent, XMLElement aChild);
    public boolean acceptRemoveChild(XMLElement aParent, XMLElement aChild);
    /**
     * join takes an array while joinValue takes varargs; both return one String.
     */
    public String join(String[] aArr);
    public String joinValue(String... aArr);
    public byte[] decodeBase64Binary(String aValue, boolean aUnzipIfNeed);
    public String encodeBase64Binary(byte[] aValue, boolean aZip, boolean aUrlSafe);
    public String toHexString(byte[] bytes);
    /**
     * The isMatch overloads differ only in scoping: by element type, by element name, or by neither.
     */
    public XMLElement getFirstBy(XMLCollection aRecords, int aMetaType, String aAttrName, String aAttrValue);
    public boolean isMatch(XMLElement aRecord, int aMetaType, String aAttrName, String aMatchValues);
    public boolean isMatch(XMLElement aRecord, String aElementName, String aAttrName, String aMatchValues);
    public boolean isMatch(XMLElement aRecord, String aAttrName, String aMatchValues);
    /**
     * Unlike getAttrValueAsBoolean, isAttrValueNo and isAttrValueYes take no default.
     */
    public boolean isAttrValueNo(XMLElement aRecord, String aAttrName);
    public boolean isAttrValueYes(XMLElement aRecord, String aAttrName);
    public void setAttrValueAsBoolean(XMLElement aRecord, String aAttrName, boolean aValue);
    public int getAttrValueAsInt(XMLElement aRecord, String aAttrName, int aDefaultValue);
    public void setAttrValueAsInt(XMLElement aRecord, String aAttrName, int aValue);
    /**
     * The number getter and setter both take an integer aScale, while the default and the written
     * value are doubles.
     */
    public double getAttrValueAsNumber(XMLElement aRecord, String aAttrName, int aScale, double aDefaultValue);
    public void setAttrValueAsNumber(XMLElement aRecord, String aAttrName, double aValue, int aScale);
    /**
     * Date, time and date-time each have their own getter and setter, all working with
     * java.util.Date.
     */
    public Date getAttrValueAsDate(XMLElement aRecord, String aAttrName, Date aDefaultValue);
    public Date getAttrValueAsTime(XMLElement aRecord, String aAttrName, Date aDefaultValue);
    public Date getAttrValueAsDateTime(XMLElement aRecord, String aAttrName, Date aDefaultValue);
    /**
     * The Long getter takes a boxed default, so null can be passed, whereas its setter takes a
     * primitive long.
     */
    public Long getAttrValueAsLong(XMLElement aRecord, String aAttrName, Long aDefaultValue);
    public BigDecimal getAttrValueAsBigDecimal(XMLElement aRecord, String aAttrName, BigDecimal aDefaultValue);
    public boolean getAttrValueAsBoolean(XMLElement aRecord, String aAttrName, boolean aDefaultValue);
    public void setAttrValueAsDate(XMLElement aRecord, String aAttrName, Date aValue);
    public void setAttrValueAsTime(XMLElement aRecord, String aAttrName, Date aValue);
    public void setAttrValueAsDateTime(XMLElement aRecord, String aAttrName, Date aValue);
    public void setAttrValueAsLong(XMLElement aRecord, String aAttrName, long aValue);
    public void setAttrValueAsBigDecimal(XMLElement aRecord, String aAttrName, BigDecimal aValue);
    public String[] getAttrValueAsStringArray(XMLElement aRecord, String aAttrName);
    public void setAttrValueAsStringArray(XMLElement aRecord, String aAttrName, String[] aValue);
}
