/*
 * Checks that an integer parameter lies within the inclusive bounds given at construction.
 */
package com.ixveria.cli.validator.handler;

import com.beust.jcommander.ParameterException;
import com.ixveria.cli.validator.parameter.IntegerParameter;

public class IntegerInRangeParameterHandler implements IParameterHandler {

    private IntegerParameter parameter;
    private Integer           from;
    private Integer           to;

    public IntegerInRangeParameterHandler(IntegerParameter parameter, Integer from, Integer to) {
        this.parameter = parameter;
        this.from = from;
        this.to = to;
    }

    @Override
    public void handle() {
        Integer value = parameter.getValue();
        // A missing value also fails. Both bounds are inclusive: with from 1 and to 10, the value
        // 10 passes and 11 throws.
        if (value == null || value < from || value > to) {
            // The bounds are concatenated into the format string, and %s takes the parameter's
            // toString().
            throw new ParameterException(String.format("Parameter %s must be in range " + from + " to " + to
                    + ".", parameter.toString()));
        }
    }
}
