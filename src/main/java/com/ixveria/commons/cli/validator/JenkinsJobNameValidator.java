/*
 * Rejects job names that are null, empty or whitespace-only, and names with characters outside the
 * allowed pattern.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IValueValidator;
import com.beust.jcommander.ParameterException;

import org.apache.commons.lang.StringUtils;

public class JenkinsJobNameValidator implements IValueValidator<String> {

	/**
	 * Whole-string match over letters, digits, '#', '_', '.', ',', whitespace and brackets: "build
	 * #1 (main)" passes, while "a/b" fails.
	 */
	private static final String JOB_NAME_VALIDATION_REGEXP = "([a-zA-Z0-9-#_.,\\s\\(\\)\\[\\]\\{\\}])+";
	
	@Override
	public void validate(String name, String value) throws ParameterException {
		// Trimming before the blank check makes whitespace-only names fail with the empty message.
		if (StringUtils.isBlank(StringUtils.trim(value))) {
			throw new ValidationException(name + " parameter cannot be null or empty.");
		} else if (!value.matches(JOB_NAME_VALIDATION_REGEXP)) {
			throw new ValidationException("Incorrect format of " + name + " parameter. Must match regexp " + JOB_NAME_VALIDATION_REGEXP);
		}
		
	}

}
