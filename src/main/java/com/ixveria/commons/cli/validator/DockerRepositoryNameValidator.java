/*
 * Rejects blank repository names and names that do not fully match the lowercase pattern, putting
 * the pattern in the error message.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IValueValidator;
import com.beust.jcommander.ParameterException;

import org.apache.commons.lang.StringUtils;

public class DockerRepositoryNameValidator implements IValueValidator<String> {

	/**
	 * Four or more characters from the class, matched against the whole string: "myapp" passes,
	 * while "App" (uppercase) and "abc" (three characters) fail.
	 */
	private static final String REPOSITORY_NAME_VALIDATION_REGEXP = "([a-z0-9-_.]){4,}";

	@Override
	public void validate(String name, String value) throws ParameterException {
		if (StringUtils.isBlank(value)) {
			throw new ValidationException(name + " parameter cannot be null or empty.");
		} else if (!value.matches(REPOSITORY_NAME_VALIDATION_REGEXP)) {
			throw new ValidationException("Incorrect format of " + name + " parameter. Must match regexp " + REPOSITORY_NAME_VALIDATION_REGEXP);
		}
	}

}
