package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiUser;

/**
 * A result of user creation
 */
public class AddUserResult {

    /**
     * Read-only here; this class has no method that assigns it.
     */
    private ApiUser user;

    public ApiUser getUser() {
        return user;
    }
}
