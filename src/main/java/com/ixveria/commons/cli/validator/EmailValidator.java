/*
 * Checks that the whole value is one identifier followed by a single fixed mail domain, and throws
 * a ValidationException otherwise.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailValidator implements IParameterValidator {
	/**
	 * The local part allows only letters, digits, '_' and '-', so an address with a dot before '@'
	 * or with another domain is rejected.
	 */
	private static final String PMC_ID_WITH_EMAIL_REGEXP = "^[a-zA-Z0-9_-]+@corp\\.example$";
	private static final Pattern pmcIdWithEmailPattern = Pattern.compile(PMC_ID_WITH_EMAIL_REGEXP);

	@Override
	public void validate(String name, String value) throws ParameterException {
		Matcher matcher = pmcIdWithEmailPattern.matcher(value);
		if (!matcher.matches()) {
			throw new ValidationException(value + " is not a valid email.");
		}
	}
}
