/*
 * Checks an RDB description against a regex by delegating to RegexParameterValidator.
 */
package com.ixveria.cli.validator.paas.rdb;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.cli.validator.RegexParameterValidator;

public class RdbDescriptionValidator implements IParameterValidator {

    /**
     * The quantifier applies to the bracketed class, so the pattern allows 4 to 30 characters,
     * each drawn from that set.
     */
    private static final String RDB_DESCRIPTION_REGEX = "([A-Za-z0-9-_,.!? ]){4,30}";

    private IParameterValidator validator = new RegexParameterValidator(RDB_DESCRIPTION_REGEX);

    public static void main(String[] args) {
        System.out.println("Hello,,,.. world!!!".matches(RDB_DESCRIPTION_REGEX));
    }

    @Override
    public void validate(String name, String value) throws ParameterException {
        validator.validate(name, value);
    }
}
