/*
 * Fails every time handle() runs, throwing ParameterException with the message fixed at
 * construction.
 */
package com.ixveria.cli.validator.handler;

import com.beust.jcommander.ParameterException;

public class JustThrowExceptionParameterHandler implements IParameterHandler {

    private final String message;

    public JustThrowExceptionParameterHandler(String message) {
        this.message = message;
    }

    @Override
    public void handle() {
        throw new ParameterException(message);
    }
}
