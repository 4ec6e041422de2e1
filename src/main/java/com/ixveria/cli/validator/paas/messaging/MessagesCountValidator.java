/*
 * JCommander value validator that accepts a message count only between 1 and 10 inclusive.
 */
package com.ixveria.cli.validator.paas.messaging;

import com.beust.jcommander.IValueValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.cli.validator.ValidationException;

public class MessagesCountValidator implements IValueValidator<Integer> {

    private static final int MIN_VALUE = 1;

    private static final int MAX_VALUE = 10;

    @Override
    public void validate(String name, Integer value) throws ParameterException {
        // Values at either limit pass, while 0 or 11 raise ValidationException with the range in
        // its text.
        if (value < MIN_VALUE || value > MAX_VALUE) {
            throw new ValidationException(
                    String.format("Messages count must be in range [%s, %s]", MIN_VALUE, MAX_VALUE)
            );
        }
    }
}
