/*
 * Renaming of elements and attributes and conversion between entities and characters;
 * AbstractDocHandler implements it with maps.
 */
package com.ixveria.xml;

public interface IDocEncoder
{
    void replaceElementName(String fromName, String toName);
    void replaceAttributeName(String fromAttrName, String toAttrName);
    ICharEncoder getCharEncoder();
    boolean isDecodePCData();
    String encodeElementName(String elmName);
    String encodeAttributeName(String elmName, String attrName);
    String decodeEntityValue(String aToken);
    String encodeEntityValue(String aValue);
}
