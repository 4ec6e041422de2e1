/*
 * Checks database passwords against a pattern chosen by database type. The MSSQL type gets a 9 to
 * 30 character pattern that needs a digit, a lowercase and an uppercase letter and no whitespace.
 * Every other type takes 6 to 30 letters, digits or underscores. validateStrictly turns a failed
 * check into an exception carrying a type-specific message, the password and the pattern.
 */
package com.ixveria.commons.utils.validation.rdb;

import com.ixveria.commons.bean.service.rdb.RdbType;
import com.ixveria.commons.exception.rdb.RdbPasswordValidationException;

public class RdbPasswordValidator {

    private final static String MS_SQL_PASSWORD_REGEX =
            "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=]*)(?=\\S+$).{9,30}$";

    private final static String COMMON_PASSWORD_REGEX = "([A-Za-z0-9_]){6,30}";

    public static boolean validate(String password, RdbType rdbType) {
        final String regex = regex(rdbType);
        // String.matches must match the whole password, so an 8 character MSSQL password fails
        // even with every required character class.
        return password.matches(regex);
    }

    public static void validateStrictly(String password, RdbType rdbType) throws RdbPasswordValidationException {
        if (!validate(password, rdbType))
            throw new RdbPasswordValidationException(
                    errorMessage(rdbType), password, regex(rdbType)
            );
    }

    public static String regex(RdbType rdbType) {
        if (rdbType.is(RdbType.MSSQL))
            return MS_SQL_PASSWORD_REGEX;
        else
            return COMMON_PASSWORD_REGEX;
    }


    private static String errorMessage(RdbType rdbType) {
        if (rdbType.is(RdbType.MSSQL))
            return "Password should be at least 9 characters in length " +
                    "and contain at least three of the following categories: " +
                    "[A-Z] - mandatory, " +
                    "[a-z] - mandatory, " +
                    "[0-9] - mandatory, " +
                    "[@#$%^&+=] - optional.";
        else
            return "Password should match regex: " + COMMON_PASSWORD_REGEX;

    }
}
