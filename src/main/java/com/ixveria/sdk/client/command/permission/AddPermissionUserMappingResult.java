/*
 * Carries the group mapping returned for AddPermissionUserMapping. There is no setter, so the
 * field stays null unless filled from outside this class.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiPermissionGroupMapping;

/**
 * A result of permission group mappings
 */
public class AddPermissionUserMappingResult {

    private ApiPermissionGroupMapping permissionGroupMapping;

    public ApiPermissionGroupMapping getPermissionGroupMapping() {
        return permissionGroupMapping;
    }
}
