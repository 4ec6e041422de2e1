/*
 * Requires a non-blank value of at least five characters, with the limit fixed in the class.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IValueValidator;

import org.apache.commons.lang.StringUtils;

public class StringMinLengthValidator implements IValueValidator<String> {

    private static final String PARAMETER = "Parameter ";
    public static final String SHOULD_HAVE_AT_LEAST = " should have at least ";
    public static final String SYMBOLS_FOUND = " symbols (found ";
    public static final String CLOSE_BRACKET = ")";

    private static final int minLength = 5;

    @Override
    public void validate(String name, String value) throws ValidationException {
        // isBlank also covers null and whitespace-only input, so five spaces fail despite their
        // length, and "abcd" fails because 4 is below 5.
        if (StringUtils.isBlank(value) || minLength > value.length()) {
            throw new ValidationException(PARAMETER + name + SHOULD_HAVE_AT_LEAST + minLength + SYMBOLS_FOUND + value + CLOSE_BRACKET);
        }
    }

}
