package com.ixveria.commons.cli.validator;

import com.beust.jcommander.ParameterException;

/**
 * Thrown when a parameter value is not valid. Being a ParameterException, it is reported as a
 * usage error.
 */
public class ValidationException extends ParameterException {

    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }
}
