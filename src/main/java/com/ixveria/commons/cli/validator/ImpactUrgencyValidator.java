/*
 * Accepts only integers from 1 to 4, giving the same ValidationException message whether the value
 * is not a number or is out of range.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

public class ImpactUrgencyValidator implements IParameterValidator {

	@Override
	public void validate(String name, String value) throws ValidationException {
		int n = 0;
		try {
			n = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			throw new ValidationException(
			    "Parameter '" + name + "' should be a positive integer from 1 to 4 inclusively (found " + value + ")");
		}

		// parseInt accepts a sign, so "+3" passes, while "0" and "5" fail here.
		if (n > 4 || n < 1) {
			throw new ValidationException(
			    "Parameter '" + name + "' should be a positive integer from 1 to 4 inclusively (found " + value + ")");
		}
	}

}
