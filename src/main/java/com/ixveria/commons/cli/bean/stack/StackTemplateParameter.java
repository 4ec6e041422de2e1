/*
 * Immutable key/value pair whose fields Gson writes as ParameterKey and ParameterValue;
 * StackTemplateParameterConverter builds it from key=value arguments.
 */
package com.ixveria.commons.cli.bean.stack;

import com.google.gson.annotations.SerializedName;

public class StackTemplateParameter {
	@SerializedName("ParameterKey")
	private String key;
	@SerializedName("ParameterValue")
	private String value;

	public StackTemplateParameter(String parameterKey, String parameterValue) {
		this.key = parameterKey;
		this.value = parameterValue;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
