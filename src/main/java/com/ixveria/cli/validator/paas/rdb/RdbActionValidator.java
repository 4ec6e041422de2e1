/*
 * Validates an RDB action argument by parsing it with ManageRdbAction.from. When parsing fails, it
 * reports the accepted lowercased spellings.
 */
package com.ixveria.cli.validator.paas.rdb;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.bean.rdb.ManageRdbAction;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class RdbActionValidator implements IParameterValidator {

    /**
     * Computed once at class load from every enum constant, lowercased and formatted by
     * List.toString, so constants A and B yield "[a, b]".
     */
    private static final String ALLOWED_RDB_ACTIONS;
    static {

        List<String> actions = new ArrayList<>();
        for (ManageRdbAction action : ManageRdbAction.values()) {
            actions.add(action.name().toLowerCase());
        }

        ALLOWED_RDB_ACTIONS = actions.toString();
    }

    @Override
    public void validate(String name, String value) throws ParameterException {
        ManageRdbAction action = ManageRdbAction.from(value);
        // In this method, a null result from ManageRdbAction.from is the only thing that triggers
        // rejection. The message shows the allowed list and the passed value.
        if (action == null) {
            throw new ValidationException(
                    "Incorrect value of RDB action. Allowed values: " + ALLOWED_RDB_ACTIONS
                            + ", passed '" + value + "' instead."
            );
        }
    }
}
