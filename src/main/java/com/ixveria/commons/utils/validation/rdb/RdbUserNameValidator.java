/*
 * Checks database user names against a pattern chosen by database type, and in the strict form
 * throws with that pattern in the message. MSSQL names start with a letter, underscore, @ or #,
 * followed by at least two letters, digits, @ or underscores; other types take 3 to 20 letters,
 * digits, hyphens or underscores.
 */
package com.ixveria.commons.utils.validation.rdb;

import com.ixveria.commons.bean.service.rdb.RdbType;
import com.ixveria.commons.exception.rdb.RdbUsernameValidationException;

import org.apache.commons.lang.StringUtils;

public class RdbUserNameValidator {

    private final static String MS_SQL_USERNAME_REGEX = "^([a-zA-Z_@#])([a-zA-Z0-9@_]){2,}";

    private final static String COMMON_USERNAME_REGEX = "[A-Za-z0-9-_]{3,20}";

    public static boolean validate(String username, RdbType rdbType) {

        // Null, empty or whitespace-only names fail before any pattern is tried.
        if (StringUtils.isBlank(username)) return false;

        if (rdbType == RdbType.MSSQL)
            return username.matches(MS_SQL_USERNAME_REGEX);
        else
            return username.matches(COMMON_USERNAME_REGEX);
    }

    public static void validateStrictly(String username, RdbType rdbType) throws RdbUsernameValidationException {
        if (!validate(username, rdbType)) {
            final String regex = regex(rdbType);
            throw new RdbUsernameValidationException("Username should match regex: " + regex, regex, username);

        }
    }

    private static String regex(RdbType rdbType) {
        if (rdbType.is(RdbType.MSSQL))
            return MS_SQL_USERNAME_REGEX;
        else
            return COMMON_USERNAME_REGEX;
    }

}
