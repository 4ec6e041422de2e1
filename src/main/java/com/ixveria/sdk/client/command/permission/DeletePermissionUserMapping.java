/*
 * Describes a request to delete a user's group mapping, with the user given by email. The
 * constructor passes the command name and DeletePermissionUserMappingResult as the reply type, and
 * email is fixed at construction.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * A Command for deletion permission group mapping for a given user
 */
public class DeletePermissionUserMapping extends BaseCommand<DeletePermissionUserMappingResult> {

    private final String email;
    /**
     * Null until setProject is called.
     */
    private String project;

    public DeletePermissionUserMapping(String email) {
        super("deletePermissionUserMapping", DeletePermissionUserMappingResult.class);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

}
