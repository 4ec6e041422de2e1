/*
 * Accepts a month number from 1 to 12, giving one ValidationException message for non-numeric and
 * out-of-range input alike.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

public class MonthValidator implements IParameterValidator {

	@Override
	public void validate(String name, String value) throws ValidationException {
		int n = 0;
		try {
			n = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			throw new ValidationException(
			    "Parameter '" + name + "' should be positive integer from 1 to 12 inclusively (found " + value + ")");
		}

		// For example, "12" passes, "13" and "0" fail, and "07" passes because parseInt accepts
		// leading zeros.
		if (n > 12 || n < 1) {
			throw new ValidationException(
			    "Parameter '" + name + "' should be positive integer from 1 to 12 inclusively (found " + value + ")");
		}
	}

}
