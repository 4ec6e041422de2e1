/*
 * Holds the list of permission groups from a describe request; the getter returns the field
 * itself.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.bean.ApiPermissionGroup;

import java.util.List;

public class DescribePermissionGroupsResult {

    private List<ApiPermissionGroup> permissionGroups;

    public List<ApiPermissionGroup> getPermissionGroups() {
        return permissionGroups;
    }

}
