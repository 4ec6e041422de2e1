/*
 * Fails when a parameter that must be absent has any value at all.
 */
package com.ixveria.cli.validator.handler;

import com.beust.jcommander.ParameterException;
import com.ixveria.cli.validator.parameter.CommandParameter;

import org.springframework.util.Assert;

public class InappropriateParameterHandler implements IParameterHandler {

    private final CommandParameter parameter;

    public InappropriateParameterHandler(CommandParameter parameter) {
        // Failing here at construction lets handle() call getValue() without its own null check.
        Assert.notNull(parameter, "parameter cannot be null.");
        this.parameter = parameter;
    }

    @Override
    public void handle() {
        Object parameterValue = parameter.getValue();
        // Only null counts as absent, so even an empty string value is reported as specified.
        if (parameterValue != null) {
            throw new ParameterException(String.format("Parameter %s should not be specified.", parameter.toString()));
        }
    }
}
