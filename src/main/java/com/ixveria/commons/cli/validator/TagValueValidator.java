/*
 * Allows tag values made of letters, digits and a small set of punctuation and spaces, within the
 * default 256-character limit of StringValueValidators.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

public class TagValueValidator implements IParameterValidator {

    /**
     * These extras are allowed only after the first character, since no first-character list is
     * passed: "a=b, c" passes but " a" fails.
     */
    private static final char[] SPECIFIC_ALLOWED_CHARACTERS = new char[]{
            '+',
            '-',
            '=',
            '.',
            '_',
            ':',
            ' ',
            ','
    };

    @Override
    public void validate(String name, String value) throws ParameterException {
        boolean validValue = StringValueValidators.isValid(value, SPECIFIC_ALLOWED_CHARACTERS);
        if (!validValue) {
            throw new ValidationException("Parameter " + name + " is incorrect.");
        }
    }

}
