/*
 * Accepts a value only if it parses as a Java int that is zero or greater; non-numeric,
 * out-of-range and negative input all raise the same ValidationException.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

public class NotNegativeInteger implements IParameterValidator {

    @Override
    public void validate(String name, String value) throws ValidationException {
        try {
            // "0" passes and "-1" fails here; a value beyond the int range throws
            // NumberFormatException and is reported by the catch below.
            if (Integer.parseInt(value) < 0) {
                throw new ValidationException(buildMessage(name, value));
            }
        } catch (NumberFormatException nfe) {
            throw new ValidationException(buildMessage(name, value));
        }
    }

    private String buildMessage(String name, String value) {
        return "Parameter '" + name + "' should be positive integer greater or equal to 0 (found " + value + ")";
    }

}
