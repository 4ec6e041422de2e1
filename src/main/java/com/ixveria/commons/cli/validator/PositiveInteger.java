/*
 * Accepts a value only if it parses as an int strictly greater than zero; a parse failure and a
 * non-positive number give the same message.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

public class PositiveInteger implements IParameterValidator {

    @Override
    public void validate(String name, String value) throws ValidationException {
        int n;
        try {
            n = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            throw new ValidationException("Parameter '" + name + "' should be positive integer greater than 0 (found " + value + ")");
        }
        // Unlike NotNegativeInteger, "0" is rejected here.
        if (n <= 0) {
            throw new ValidationException("Parameter '" + name + "' should be positive integer greater than 0 (found " + value + ")");
        }
    }

}
