/*
 * Rejects blank tag names and names containing characters outside the allowed set.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IValueValidator;
import com.beust.jcommander.ParameterException;

import org.apache.commons.lang.StringUtils;

public class DockerTagNameValidator implements IValueValidator<String> {

	/**
	 * Under matches the reluctant +? must still cover the whole string, so any non-empty run of
	 * letters, digits, '_', '.' or '-' passes, such as "v1.0", while "v1:0" fails.
	 */
	private static final String TAG_NAME_VALIDATION_REGEXP = "[A-Za-z0-9_.-]+?";

	@Override
	public void validate(String name, String value) throws ParameterException {
		if (StringUtils.isBlank(value)) {
			throw new ValidationException(name + " parameter cannot be null or empty.");
		} else if (!value.matches(TAG_NAME_VALIDATION_REGEXP)) {
			throw new ValidationException("Incorrect format of " + name + " parameter. Must match regexp " + TAG_NAME_VALIDATION_REGEXP);
		}
	}

}
