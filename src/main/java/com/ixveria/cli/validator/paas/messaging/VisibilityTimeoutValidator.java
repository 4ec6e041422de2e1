/*
 * JCommander value validator that bounds the visibility timeout to the inclusive range 30 to
 * 43200.
 */
package com.ixveria.cli.validator.paas.messaging;

import com.beust.jcommander.IValueValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.cli.validator.ValidationException;

public class VisibilityTimeoutValidator implements IValueValidator<Integer> {

    /**
     * The bounds are boxed Integers; the comparison below unboxes them, so 30 and 43200 themselves
     * pass.
     */
    private static final Integer MIN_VALUE = 30;
    private static final Integer MAX_VALUE = 43200;

    @Override
    public void validate(String name, Integer value) throws ParameterException {
        if (value < MIN_VALUE || value > MAX_VALUE) {
            throw new ValidationException(
                    String.format("Invalid visibility timeout value specified. Must be in range [%s, %s].",
                            MIN_VALUE, MAX_VALUE)
            );
        }
    }
}
