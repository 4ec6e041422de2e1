/*
 * Takes the four arguments of one addUser call, all set once in the constructor and read back
 * through getters only.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * A command for adding a new user to the permission system.
 */
public class AddUser extends BaseCommand<AddUserResult> {

    private final String email;
    private final String fullName;
    private final String login;
    private final String password;

    public AddUser(String email, String fullName, String login, String password) {
        // Unlike the commands that override getMethodName, this one passes its method name
        // straight to the BaseCommand constructor along with the answer type AddUserResult.
        super("addUser", AddUserResult.class);
        this.email = email;
        this.fullName = fullName;
        this.login = login;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
