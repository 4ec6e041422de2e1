/*
 * Requires a container id of at least four characters and throws a ValidationException for shorter
 * values.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IValueValidator;
import com.beust.jcommander.ParameterException;

public class DockerContainerIdValidator implements IValueValidator<String> {

	private static final int PROPER_CONTAINER_ID_LENGTH = 4;
	
	@Override
	public void validate(String name, String value) throws ParameterException {
		// Null is accepted without any check, while an empty string still fails the length check
		// with length 0.
		if (value == null) {
			return;
		} else if (value.length() < PROPER_CONTAINER_ID_LENGTH) {
			throw new ValidationException("Docker container id has an invalid value " + value 
					+ ". The value length must not be less than " + PROPER_CONTAINER_ID_LENGTH + ".");
		}
	}
}
