/*
 * Rejects a value that is null, empty, longer than 256 characters or holds anything besides
 * Unicode letters and digits, by passing it to StringValueValidators with no extra characters
 * allowed.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

public class StrictAlphaNumericValidator implements IParameterValidator {

    /**
     * An empty array means only characters accepted by Character.isLetterOrDigit pass.
     */
    private static final char[] SPECIFIC_ALLOWED_CHARACTERS = new char[0];

    @Override
    public void validate(String name, String value) throws ParameterException {
        boolean validValue = StringValueValidators.isValid(value, SPECIFIC_ALLOWED_CHARACTERS);
        if (!validValue) {
            throw new ValidationException("Value '" + value + "' of parameter " + name + " is incorrect. Should contain only letters and digits.");
        }
    }

}
