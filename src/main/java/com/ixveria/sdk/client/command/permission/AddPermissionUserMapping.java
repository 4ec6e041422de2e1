/*
 * Describes a request that maps a user, identified by email, to a set of permission group names.
 * The constructor passes the command name and AddPermissionUserMappingResult as the reply type,
 * and email and groups are fixed at construction.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

/**
 * A Command for adding permission group mapping for a given user
 */
public class AddPermissionUserMapping extends BaseCommand<AddPermissionUserMappingResult> {

    /**
     * Null until setProject is called, and the only field that can change after construction.
     */
    private String project;
    private final Set<String> groups;
    private final String email;

    public AddPermissionUserMapping(String email, Set<String> groups) {
        super("addPermissionUserMapping", AddPermissionUserMappingResult.class);
        this.groups = groups;
        this.email = email;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public Set<String> getGroups() {
        return groups;
    }

    public String getEmail() {
        return email;
    }
}
