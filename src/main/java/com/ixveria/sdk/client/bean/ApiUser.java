/*
 * Read-only user record of login, email and full name; the class sets none of them, so each getter
 * returns null until filled.
 */
package com.ixveria.sdk.client.bean;

/**
 * A user of the permission system.
 */
public class ApiUser {
    private String login;
    private String email;
    private String fullName;

    public String getLogin() {
        return login;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }
}
