/*
 * Mutable link from a project, a pmcRoleId and an email to a set of permission group names.
 * Setters store references as passed and getters return them, so the set is shared with the
 * caller. Every field starts null until its setter is called.
 */
package com.ixveria.sdk.client.bean;

import java.util.Set;

public class ApiPermissionGroupMapping {
    private Set<String> permissionGroupNames;
    private String project;
    private String pmcRoleId;
    private String email;

    public Set<String> getPermissionGroupNames() {
        return permissionGroupNames;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setPermissionGroupNames(Set<String> permissionGroupNames) {
        this.permissionGroupNames = permissionGroupNames;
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
}
