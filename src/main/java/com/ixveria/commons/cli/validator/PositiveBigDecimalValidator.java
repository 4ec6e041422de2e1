/*
 * Accepts any decimal string that BigDecimal can parse whose value is strictly greater than zero.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

import java.math.BigDecimal;

public class PositiveBigDecimalValidator implements IParameterValidator {

    @Override
    public void validate(String name, String value) throws ValidationException {
        BigDecimal number;
        try {
            number = new BigDecimal(value);
        } catch (NumberFormatException nfe) {
            throw new ValidationException("Parameter '" + name + "' should be positive number greater than 0 (found " + value + ")");
        }
        // compareTo ignores scale, so "0.00" counts as zero and is rejected, while "0.001" passes.
        if (number.compareTo(BigDecimal.ZERO) <= 0) {
            throw new ValidationException("Parameter '" + name + "' should be positive number greater than 0 (found " + value + ")");
        }
    }

}
