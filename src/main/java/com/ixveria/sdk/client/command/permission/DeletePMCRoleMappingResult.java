/*
 * Carries the group mapping returned for DeletePMCRoleMapping. The field is null unless filled
 * from outside, since no setter exists.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiPermissionGroupMapping;

/**
 * A result of permission group mappings
 */
public class DeletePMCRoleMappingResult {

    private ApiPermissionGroupMapping permissionGroupMapping;

    public ApiPermissionGroupMapping getPermissionGroupMapping() {
        return permissionGroupMapping;
    }
}
