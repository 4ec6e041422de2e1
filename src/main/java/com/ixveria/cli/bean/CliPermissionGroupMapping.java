/*
 * Mutable bean that pairs a set of permission group names with a project, a pmcRoleId, an email
 * and a PermissionGroupType. Setters store each value as given, with no checks.
 */
package com.ixveria.cli.bean;

import java.util.Set;

public class CliPermissionGroupMapping {
    /**
     * The setter keeps the caller's set itself, so later changes to that set show through the
     * getter.
     */
    private Set<String> permissionGroupNames;
    private String project;
    private String pmcRoleId;
    private String email;
    private PermissionGroupType type;

    /**
     *
     * @return set of permission group names
     */
    public Set<String> getPermissionGroupNames() {
        return permissionGroupNames;
    }

    public void setPermissionGroupNames(Set<String> permissionGroupNames) {
        this.permissionGroupNames = permissionGroupNames;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getPmcRoleId() {
        return pmcRoleId;
    }

    public void setPmcRoleId(String pmcRoleId) {
        this.pmcRoleId = pmcRoleId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public PermissionGroupType getType() {
        return type;
    }

    public void setType(PermissionGroupType type) {
        this.type = type;
    }

}
