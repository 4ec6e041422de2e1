/*
 * Holds the permission group mappings from an email-keyed mapping request; the getter returns the
 * list field directly.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiPermissionGroupMapping;

import java.util.List;

public class DescribePermissionUserMappingResult {

    private List<ApiPermissionGroupMapping> permissionGroupMappings;

    public List<ApiPermissionGroupMapping> getPermissionGroupMappings() {
        return permissionGroupMappings;
    }

}
