/*
 * Requires a volume name that starts with a letter or digit, followed by letters, digits, '_', '.'
 * or '-'.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IValueValidator;
import com.beust.jcommander.ParameterException;

public class DockerVolumeNameValidator implements IValueValidator<String> {
	
	private static final String VOLUME_NAME_REGEX = "[a-zA-Z0-9]+[a-zA-Z0-9_.-]*";

	@Override
	public void validate(String name, String value) throws ParameterException {
		// "_data" fails on its first character, while "data_1" passes.
		if (!value.matches(VOLUME_NAME_REGEX)) {
			throw new ValidationException("Incorrect format of " + name + " parameter. Must match regex " + VOLUME_NAME_REGEX + ".");
		}
	}
	
}
