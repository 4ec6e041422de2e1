/*
 * Carries the group returned for AddPermissionGroup. There is no setter, so the field is null
 * unless filled from outside this class.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiPermissionGroup;

/**
 * A result of permission group creation
 */
public class AddPermissionGroupResult {

    private ApiPermissionGroup permissionGroup;

    public ApiPermissionGroup getPermissionGroup() {
        return permissionGroup;
    }
}
