/*
 * Checks that a value has the dotted four-group IPv4 shape, throwing a ValidationException for
 * null, empty or any other input.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

public class IpValidator implements IParameterValidator {
	private static final String IP4_REGEX = "^(\\d{1,3}\\.){3}\\d{1,3}$";

	@Override
	public void validate(String name, String value) throws ValidationException {
		if (value == null || value.isEmpty()) {
			assertWrongIp(name, value);
		}
		if (!value.matches(IP4_REGEX)) {
			assertWrongIp(name, value);
		}
	}

	private void assertWrongIp(String name, String value) {
		throw new ValidationException("Parameter \"" + name + "\" should be an IP address: xxx.xxx.xxx.xxx (found \"" + value + "\")");
	}
}
