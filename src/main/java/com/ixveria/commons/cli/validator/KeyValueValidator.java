/*
 * Requires both the parameter name and its value to be non-blank, and the value to hold a
 * key=value pair, using one message for every failure.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class KeyValueValidator implements IParameterValidator {
	private static final Pattern datePattern = Pattern
			.compile("^([0-3]?[0-9])[-]([0-1]?[0-9])[-]([2][0-9][0-9][0-9])$");

	private static final String PARAMETER = "Parameter ";
	public static final String SHOULD_CONTAIN_KEY_VALUE_PAIR_FOUND = " should contain key=value pair (found ";
	private static final String BRACKET = ")";

	@Override
	public void validate(String name, String value) throws ValidationException {
		boolean isKeyValid = !StringUtils.isBlank(name);
		boolean isValueValid = !StringUtils.isBlank(value);

		if (isKeyValid && isValueValid) {
			// Splitting happens at every '=', so "a=b=c" passes because only its first two parts
			// are checked; trailing empty parts are dropped, so "a=" gives a single element and
			// fails.
			String[] valueArray = value.split("=");

			// "=b" fails on a blank first part, and " = " fails because both halves are blank.
			if (valueArray.length < 2 || StringUtils.isBlank(valueArray[0]) || StringUtils.isBlank(valueArray[1])) {
				throw new ValidationException(
						PARAMETER + name + SHOULD_CONTAIN_KEY_VALUE_PAIR_FOUND + value + BRACKET);
			}
		} else {
			throw new ValidationException(PARAMETER + name + SHOULD_CONTAIN_KEY_VALUE_PAIR_FOUND + value + BRACKET);
		}
	}
}
