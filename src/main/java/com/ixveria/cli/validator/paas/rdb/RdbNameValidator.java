/*
 * Checks an RDB name against a regex by delegating to RegexParameterValidator.
 */
package com.ixveria.cli.validator.paas.rdb;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.cli.validator.RegexParameterValidator;

public class RdbNameValidator implements IParameterValidator {

    /**
     * The quantifier covers the bracketed class, so the pattern allows 3 to 20 characters, each
     * drawn from that set.
     */
    private static final String RDB_NAME_REGEX = "([A-Za-z0-9-_]){3,20}";

    private IParameterValidator validator = new RegexParameterValidator(RDB_NAME_REGEX);

    @Override
    public void validate(String name, String value) throws ParameterException {
        validator.validate(name, value);
    }
}
