package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

/**
 * Class provides method for validate incoming string argument to contains only alphanumeric characters and allowed specific characters.
 */
public class BasicAlphaNumericValidator implements IParameterValidator {

	/**
	 * Characters accepted in addition to letters and digits. The check itself is done in
	 * StringValueValidators.isValid.
	 */
	private static final char[] SPECIFIC_ALLOWED_CHARACTERS = { '-', '_', '@', '.'};
	
	@Override
	public void validate(final String name, final String value) throws ParameterException {
		if (!StringValueValidators.isValid(value, SPECIFIC_ALLOWED_CHARACTERS)) {
			throw new ValidationException("Parameter " + name + " value " + value + " is incorrect.");
		}
	}
}
