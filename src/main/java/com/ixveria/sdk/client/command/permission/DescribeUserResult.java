/*
 * Carries the user record returned by a describe-user request.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiUser;

public class DescribeUserResult {
    
    private ApiUser user;
    
    public ApiUser getUser() {
        return user;
    }
    
}
