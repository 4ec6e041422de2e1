/*
 * Enforces that exactly one of several string parameters is filled in, and its error tells "none
 * given" apart from "too many given".
 */
package com.ixveria.cli.validator.handler;

import com.beust.jcommander.ParameterException;
import com.ixveria.cli.validator.parameter.StringParameter;

import org.apache.commons.lang.StringUtils;

public class OnlyOneOfParametersNotEmptyHandler extends MultipleParametersHandler {

    public OnlyOneOfParametersNotEmptyHandler(StringParameter[] parameters) {
        super(parameters);
    }

    @Override
    public void handle() {
        // Non-blank values are counted the same way as in the at-least-one check, so
        // whitespace-only input counts as empty.
        int notEmptyValues = 0;
        for (StringParameter parameter : parameters) {
            String parameterValue = parameter.getValue();
            if (StringUtils.isNotBlank(parameterValue)) {
                notEmptyValues++;
            }
        }
        // Zero and more than one fail with different messages. With three parameters of which two
        // are set, the count is 2 and the "Only one" message is thrown.
        if (notEmptyValues != 1) {
            if (notEmptyValues == 0) {
                throw new ParameterException("One of the following parameters should be not empty: "
                        + getParametersSequenceString() + ".");
            } else {
                throw new ParameterException("Only one of the following parameters should be not empty: "
                        + getParametersSequenceString() + ".");
            }
        }
    }
}
