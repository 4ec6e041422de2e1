/*
 * Carries the group mapping returned for AddPermissionPMCRoleMapping. Unlike the other result
 * classes here, it also has a setter, so the mapping can be assigned directly.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiPermissionGroupMapping;

/**
 * A result of permission group mappings
 */
public class AddPermissionPMCRoleMappingResult {

    private ApiPermissionGroupMapping permissionGroupMapping;

    public ApiPermissionGroupMapping getPermissionGroupMapping() {
        return permissionGroupMapping;
    }

    public void setPermissionGroupMapping(ApiPermissionGroupMapping permissionGroupMapping) {
        this.permissionGroupMapping = permissionGroupMapping;
    }
}
