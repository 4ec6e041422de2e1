/*
 * Read-only key/value string pair; with no setters, fields stay null unless set reflectively.
 */
package com.ixveria.sdk.client.bean;

public class ApiMaestroStackParameter {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
	
}
