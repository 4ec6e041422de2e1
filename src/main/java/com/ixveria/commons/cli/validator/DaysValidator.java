/*
 * Checks that a command-line option holds a day count: the text must parse as an int from 1 to
 * 100, or a ValidationException is thrown.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

public class DaysValidator implements IParameterValidator {

    @Override
    public void validate(String name, String value) throws ValidationException {
        int n = 0;

        try {
            // Text that is blank, null, not a number or outside the int range, such as "abc" or
            // "3000000000", fails here and gets the same message as a zero or negative value.
            n = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            throw new ValidationException(
                    "Parameter '" + name + "' should be positive integer greater then 0 (found " + value + ")");
        }

        if (n <= 0) {
            throw new ValidationException(
                    "Parameter '" + name + "' should be positive integer greater then 0 (found " + value + ")");
        }
        
        // The bound is inclusive, so "100" passes and "101" is rejected.
        if (n > 100) {
            throw new ValidationException("Invalid time frame. You can request data up to 100 days.");
        }



    }

}
