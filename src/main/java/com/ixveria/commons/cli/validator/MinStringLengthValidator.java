/*
 * Requires a description of at least ten characters, so nine characters fail and ten pass;
 * whitespace counts toward the length.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

public class MinStringLengthValidator implements IParameterValidator {

	@Override
	public void validate(String name, String value) throws ParameterException {
		if (value.length() < 10) {
			throw new ValidationException(name + " should be more descriptive - provide at least 10 symbols in the description");
		}
	}

}
