/*
 * Checked exception that carries the rejected password and the regular expression it was checked
 * against, alongside the message, so callers can report or inspect both.
 */
package com.ixveria.commons.exception.rdb;

public class RdbPasswordValidationException extends Exception {
    private final String regex;
    private final String password;

    /**
     * The argument order is message, password, regex, unlike the username exception, which takes
     * regex before username.
     */
    public RdbPasswordValidationException(String message, String password, String regex) {
        super(message);
        this.password = password;
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }

    public String getPassword() {
        return password;
    }
}
