/*
 * Runs the inherited StringMinLengthValidator check, then rejects any image name that contains a
 * semicolon.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.ParameterException;

import java.util.Arrays;

public class ImageNameValidator extends StringMinLengthValidator {
	private static final char[] BANNED_CHARACTERS = { ';' };

	@Override
	public void validate(final String name, final String value) throws ParameterException {
		// The parent check runs first, so its errors take precedence over the banned-character
		// error.
		super.validate(name, value);

		// Each banned character is searched for in turn, and the first one found fails the whole
		// value.
		for (char bannedCharacter : BANNED_CHARACTERS) {
			if (value.indexOf(bannedCharacter) != -1) {
				throw new ValidationException("Parameter " + name + " must not contain next characters: "
						+ Arrays.toString(BANNED_CHARACTERS) + ".");
			}
		}
	}
}
