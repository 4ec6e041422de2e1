/*
 * Holds one attribute's name, declared type, assigned value, default value and required flag.
 * getValue falls back to the default when nothing was assigned, while isAssigned reports only an
 * explicitly set value. The copy constructor copies all five fields, and clone returns such a
 * copy.
 */
package com.ixveria.xml;

public class XMLAttribute implements Cloneable {
    protected String fName;
    protected String fType;
    protected String fValue;
    protected String fDefValue;
    protected boolean fRequired;

    public XMLAttribute(XMLAttribute aSrc) {
        this.fName = aSrc.fName;
        this.fType = aSrc.fType;
        this.fValue = aSrc.fValue;
        this.fDefValue = aSrc.fDefValue;
        this.fRequired = aSrc.fRequired;
    }

    /**
     * A null or empty value leaves fValue unassigned, so getValue returns the default, which this
     * constructor never sets. The decoder is applied only to non-empty values.
     */
    public XMLAttribute(String aName,String aValue, ICharEncoder decoder) {
        fName=aName;
        if(aValue!=null && aValue.length()>0) {
            if(decoder!=null) {
                aValue=decoder.decode(aValue);
            }
            fValue=aValue;
        }
    }

    public XMLAttribute(String aName,boolean aRequired) {
        this(aName, null, aRequired);
    }

    /**
     * The value starts unassigned, so getValue returns aDefValue until setValue is called.
     */
    public XMLAttribute(String aName, String aDefValue, boolean aRequired) {
        fName=aName;
        fValue=null;
        fDefValue=aDefValue;
        fRequired=aRequired;
        fType=null;
    }

    public String getName() {
        return fName;
    }
    protected void setName(String aName) {
        fName=aName;
    }

    public String getType() {
        return fType;
    }
    public void setType(String aType) {
        fType=aType;
    }

    public String getDefValue() {
        return fDefValue;
    }
    public void setDefValue(String aValue) {
        fDefValue=aValue;
    }

    /**
     * Passing null to setValue makes the attribute unassigned again, and the default shows
     * through.
     */
    public String getValue() {
        if(fValue==null) {
            return fDefValue;
        }
        return fValue;
    }
    public void setValue(String aValue){
        fValue=aValue;
    }

    public boolean isRequired() {
        return fRequired;
    }

    public boolean isAssigned() {
        return (fValue!=null);
    }

    /**
     * Shows the effective value, so an unset attribute with default "x" prints as {name=x}.
     */
    public String toString(){
        String result= '{'+fName+'='+getValue()+'}';
        return result;
    }

    public Object clone() {
       XMLAttribute result= new XMLAttribute(this);
       return result;
    }
}
