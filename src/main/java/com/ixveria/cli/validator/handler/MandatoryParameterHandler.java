/*
 * Fails when a required parameter has no value, with a stricter emptiness rule for string
 * parameters than for other kinds.
 */
package com.ixveria.cli.validator.handler;

import com.beust.jcommander.ParameterException;
import com.ixveria.cli.validator.parameter.CommandParameter;
import com.ixveria.cli.validator.parameter.StringParameter;

import org.apache.commons.lang.StringUtils;

public class MandatoryParameterHandler implements IParameterHandler {

    private final CommandParameter parameter;

    public MandatoryParameterHandler(CommandParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public void handle() {

        boolean throwException = false;

        // String parameters must carry visible text: null, empty and whitespace-only values all
        // count as missing, so "  " fails here.
        if (parameter instanceof StringParameter) {

            StringParameter stringParameter = (StringParameter) parameter;

            String value = stringParameter.getValue();
            if (StringUtils.isBlank(value)) {
                throwException = true;
            }

        } else if (parameter.getValue() == null) {
            throwException = true;
        }

        // Any other parameter type fails only when its value is null. The flag lets both branches
        // share one exception message.
        if (throwException) {
            throw new ParameterException(String.format("Parameter %s is mandatory.", parameter.toString()));
        }
    }
}
