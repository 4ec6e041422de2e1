/*
 * Read-only key with a list of string values and a description; with no setters or constructor,
 * fields stay null unless filled reflectively.
 */
package com.ixveria.sdk.client.bean;

import java.util.List;

public class ApiMaestroStackOutput {
	private String key;
	private List<String> values;
	private String description;
	
	
	public String getKey() {
		return key;
	}

	public List<String> getValues() {
		return values;
	}

	public String getDescription() {
		return description;
	}
}
