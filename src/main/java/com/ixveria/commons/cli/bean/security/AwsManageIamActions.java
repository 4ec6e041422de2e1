/*
 * IAM actions, each carrying an uppercase token without underscores, so SET_OWNER matches the
 * input "setOwner" once it is uppercased.
 */
package com.ixveria.commons.cli.bean.security;

public enum AwsManageIamActions {
	DESCRIBE("DESCRIBE"),
	SET_OWNER("SETOWNER"),
	DELETE("DELETE"),;
	
	private String name;
	
	private AwsManageIamActions(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
