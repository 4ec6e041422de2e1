/*
 * Holds the permission group reported by a deletion reply. No setter exists, so the field is null
 * unless filled from outside this class.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiPermissionGroup;

/**
 * A result of permission group deletion
 */
public class DeletePermissionGroupResult {

    private ApiPermissionGroup permissionGroup;

    public ApiPermissionGroup getPermissionGroup() {
        return permissionGroup;
    }
}
