/*
 * Accepts only a non-empty run of Latin letters, such as "txt", and rejects ".txt" or "tar.gz".
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

public class ExtensionValidator implements IParameterValidator {
	private static final String EXTENSION_REGEX = "^[a-zA-Z]+$";

	@Override
	public void validate(String name, String value) throws ValidationException {
		// Null and empty values fail here, because the helper always throws and the match below is
		// never reached.
		if (value == null || value.isEmpty()) {
			assertWrongExtension(name, value);
		}
		if (!value.matches(EXTENSION_REGEX)) {
			assertWrongExtension(name, value);
		}
	}

	/**
	 * Always throws despite its name; callers rely on it never returning.
	 */
	private void assertWrongExtension(String name, String value) {
		throw new ValidationException("Parameter \"" + name
				+ "\" should be a file extension consisting of latin letters without leading dot (found \"" + value
				+ "\")");
	}
}
