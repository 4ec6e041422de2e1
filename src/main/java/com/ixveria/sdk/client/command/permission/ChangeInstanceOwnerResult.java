/*
 * Carries the instance record returned by an owner-change request.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiInstance;

public class ChangeInstanceOwnerResult {

    private ApiInstance instance;

    public ApiInstance getInstance() {
        return instance;
    }

}
