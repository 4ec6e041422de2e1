/*
 * Validates an RDB type argument by resolving it with RdbType.from, and lists the accepted
 * lowercased type names when it does not resolve.
 */
package com.ixveria.cli.validator.paas.rdb;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.bean.service.rdb.RdbType;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class RdbTypeValidator implements IParameterValidator {

    /**
     * Built once in the static block from all RdbType constants in declaration order, formatted by
     * List.toString as a bracketed, comma-separated list.
     */
    private static final String ALLOWED_RDB_TYPES;
    static {

        List<String> types = new ArrayList<>();
        for (RdbType type : RdbType.values()) {
            types.add(type.name().toLowerCase());
        }

        ALLOWED_RDB_TYPES = types.toString();
    }

    @Override
    public void validate(String name, String value) throws ParameterException {
        RdbType type = RdbType.from(value);
        // A null from RdbType.from means no match; the message then names the allowed values and
        // echoes the passed text.
        if (type == null) {
            throw new ValidationException(
                    "Incorrect value of RDB type. Allowed values: " + ALLOWED_RDB_TYPES
                            + ", passed '" + value + "' instead."
            );
        }
    }
}
