/*
 * JCommander value validator that limits the message wait time to 1 through 120 seconds inclusive.
 */
package com.ixveria.cli.validator.paas.messaging;

import com.beust.jcommander.IValueValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.cli.validator.ValidationException;

public class MessageWaitTimeSecondsValidator implements IValueValidator<Integer> {

    private static final int MIN_VALUE = 1;
    private static final int MAX_VALUE = 120;

    @Override
    public void validate(String name, Integer value) throws ParameterException {
        // Both bounds are allowed, so 1 and 120 pass while 0 and 121 throw ValidationException.
        if (value < MIN_VALUE || value > MAX_VALUE) {
            throw new ValidationException(
                    String.format("Message wait timeout must be in range [%s, %s] seconds", MIN_VALUE, MAX_VALUE)
            );
        }
    }
}
