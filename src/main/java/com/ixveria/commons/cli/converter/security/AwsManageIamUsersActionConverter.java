/*
 * Selects an IAM action by comparing the uppercased argument with each constant's token, throwing
 * a ValidationException listing describe, delete and setOwner when none matches.
 */
package com.ixveria.commons.cli.converter.security;

import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.bean.security.AwsManageIamActions;
import com.ixveria.commons.cli.validator.ValidationException;

public class AwsManageIamUsersActionConverter implements IStringConverter<AwsManageIamActions> {

	@Override
	public AwsManageIamActions convert(String value) {
		AwsManageIamActions[] types = AwsManageIamActions.values();
		for (AwsManageIamActions type : types) {
			// Tokens are compared, not enum names: "setOwner" uppercases to SETOWNER and matches
			// SET_OWNER, while "set_owner" fails.
			if (type.getName().equals(value.toUpperCase())) {
				return type;
			}
		}
		throw new ValidationException(
				"Unknown AWS IAM users management action: " + value + ". Use one of the following: [describe, delete, setOwner]");
	}
}
