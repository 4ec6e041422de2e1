/*
 * Describes a request that maps a role, identified by a BigDecimal id, to a set of permission
 * group names. The constructor passes the command name and AddPermissionPMCRoleMappingResult as
 * the reply type, and project may be set later.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

import java.math.BigDecimal;
import java.util.Set;

/**
 * A Command for adding permission group mapping for a given role
 */
public class AddPermissionPMCRoleMapping extends BaseCommand<AddPermissionPMCRoleMappingResult> {

    private final BigDecimal roleId;
    private final Set<String> groups;
    private String project;

    /**
     * No checks are made: null or empty arguments are stored as given, and the set is kept by
     * reference.
     */
    public AddPermissionPMCRoleMapping(BigDecimal roleId, Set<String> groups) {
        super("addPermissionPMCRoleMapping", AddPermissionPMCRoleMappingResult.class);
        this.roleId = roleId;
        this.groups = groups;
    }

    public BigDecimal getRoleId() {
        return roleId;
    }

    public Set<String> getGroups() {
        return groups;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
