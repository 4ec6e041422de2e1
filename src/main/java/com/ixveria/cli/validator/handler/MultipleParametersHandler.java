/*
 * Base for handlers that validate several string parameters together. It requires a non-null array
 * with at least two entries and builds the comma-separated parameter list that subclasses put into
 * their error messages.
 */
package com.ixveria.cli.validator.handler;

import com.ixveria.cli.validator.parameter.CommandParameter;
import com.ixveria.cli.validator.parameter.StringParameter;

import org.springframework.util.Assert;

public abstract class MultipleParametersHandler implements IParameterHandler {

    protected final StringParameter[] parameters;

    protected MultipleParametersHandler(StringParameter[] parameters) {
        Assert.notNull(parameters, "parameters cannot be null.");
        // A single parameter is rejected, so subclasses always compare at least two values.
        Assert.isTrue(parameters.length > 1, "parameters length should be greater than 1.");
        this.parameters = parameters;
    }

    protected String getParametersSequenceString() {

        StringBuilder builder = new StringBuilder();

        // The delimiter is empty before the first item and ", " afterwards, so parameters p1, p2,
        // p3 yield "p1, p2, p3" with no leading or trailing separator.
        String delimiter = "";
        for (CommandParameter parameter : this.parameters) {
            builder
                    .append(delimiter)
                    .append(parameter.toString());
            delimiter = ", ";
        }

        return builder.toString();
    }
}
