/*
 * Pairs a name and an attribute name with an optional field key, quotes that attribute's value
 * from an element, and checks whether a key matches the field.
 */
package com.ixveria.xml.dtd;

import com.ixveria.xml.XMLElement;

public class JsonArrayDtdPolicy {
	protected String name;
	protected String attrToWrite;
	protected String field;

	public JsonArrayDtdPolicy() {

	}

	public JsonArrayDtdPolicy(String name, String attrToWrite) {
		this.name = name;
		this.attrToWrite = attrToWrite;
	}

	public JsonArrayDtdPolicy(String name, String attrToWrite, String field) {
		this(name, attrToWrite);
		this.field = field;
	}

	public String getName() {
		return name;
	}

	/**
	 * With the attribute holding 42, the result is "42" with its quotes.
	 */
	public String getBody(XMLElement xml) {
		return "\"" + xml.getAttrValue(attrToWrite) + "\"";
	}

	public String getAttrToWrite() {
		return attrToWrite;
	}

	public void setAttrToWrite(String attrToWrite) {
		this.attrToWrite = attrToWrite;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public boolean isSuitable(String key) {
		// A null field makes any key suitable, null included; otherwise only an equal key matches,
		// so field "id" rejects "ID".
		boolean suitable = field == null || (key != null && key.equals(field));
		return suitable;
	}
}
