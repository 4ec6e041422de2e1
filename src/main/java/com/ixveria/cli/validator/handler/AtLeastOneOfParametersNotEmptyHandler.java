/*
 * Rejects a group of string parameters when every one of them is blank. The base class holds the
 * parameter array and builds the list of names shown in the error.
 */
package com.ixveria.cli.validator.handler;

import com.beust.jcommander.ParameterException;
import com.ixveria.cli.validator.parameter.StringParameter;

import org.apache.commons.lang.StringUtils;

public class AtLeastOneOfParametersNotEmptyHandler extends MultipleParametersHandler {

    public AtLeastOneOfParametersNotEmptyHandler(StringParameter[] parameters) {
        super(parameters);
    }

    @Override
    public void handle() {
        // Counts values that are not null, empty or whitespace-only. A single such value is enough
        // to pass.
        int notEmptyValues = 0;
        for (StringParameter parameter : parameters) {
            String parameterValue = parameter.getValue();
            if (StringUtils.isNotBlank(parameterValue)) {
                notEmptyValues++;
            }
        }
        if (notEmptyValues == 0) {
            throw new ParameterException("At least one of the following parameters should be not empty: "
                    + getParametersSequenceString());
        }
    }
}
