/*
 * Validates a queue name by delegating to a shared string check, configured with the extra allowed
 * symbols and a maximum length.
 */
package com.ixveria.cli.validator.paas.messaging;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.cli.validator.StringValueValidators;
import com.ixveria.commons.cli.validator.ValidationException;

public class QueueNameValidator implements IParameterValidator {

    /**
     * These are the extra symbols passed to the shared check; they match the two named in the
     * error message.
     */
    private static final char[] SPECIFIC_ALLOWED_CHARACTERS = new char[] {'-', '_'};
    private static final int MAX_ALLOWED_NAME_LENGTH = 40;

    @Override
    public void validate(String name, String value) throws ParameterException {
        if (!StringValueValidators.isValid(value, SPECIFIC_ALLOWED_CHARACTERS, MAX_ALLOWED_NAME_LENGTH)) {
            // The message echoes both the rejected value and the parameter name, so the user can
            // see which input failed.
            throw new ValidationException("Value '" + value + "' of parameter " + name
                    + " is incorrect. Should contain only letters, digits and following symbols: '_', '-'.");
        }
    }
}
