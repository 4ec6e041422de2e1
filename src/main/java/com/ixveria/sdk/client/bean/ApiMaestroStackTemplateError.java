/*
 * Read-only pair of an error type and a message, both strings without setters.
 */
package com.ixveria.sdk.client.bean;

public class ApiMaestroStackTemplateError {
	private String type;
	private String message;
	
	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

}
