package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IValueValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Validator for the key name. Checks the following rules:
 * <ul>
 * <li>Not empty (the name is required).</li>
 * <li>The key name length is not more than 255 symbols.</li>
 * <li>The name string must matches the following pattern: [a-zA-Z0-9-_]+</li>
 * </ul>
 *
 */
public class KeynameValidator implements IValueValidator<String> {
	/**
	 * Whole-value match via matches(). Letters, digits, '-' and '_' only.
	 */
	private static final Pattern pattern = Pattern.compile("[a-zA-Z0-9-_]+");
	private static final String HINT = "Use alphanumeric symbols, dash and underscore.";

	@Override
	public void validate(String name, String value) throws ValidationException {
		// Empty and over-long names are rejected before the pattern runs. The limit is inclusive:
		// 255 characters pass and 256 fail.
		if (StringUtils.isEmpty(value)) {
			throw new ValidationException("Key name is empty! " + HINT);
		} else if (value.length() > 255) {
			throw new ValidationException("Key name length should not exceed 255 symbols. ");
		}

		Matcher matcher = pattern.matcher(value);

		if (!matcher.matches()) {
			throw new ValidationException("Key name contains unallowed symbols! " + HINT);
		}
	}
}
