/*
 * Checked exception that carries the rejected username and the regular expression it was checked
 * against, alongside the message.
 */
package com.ixveria.commons.exception.rdb;

public class RdbUsernameValidationException extends Exception {

    private final String regex;
    private final String username;

    /**
     * The argument order is message, regex, username, the reverse of the password exception's last
     * two arguments.
     */
    public RdbUsernameValidationException(String message, String regex, String username) {
        super(message);
        this.regex = regex;
        this.username = username;
    }

    public String getRegex() {
        return regex;
    }

    public String getUsername() {
        return username;
    }
}
