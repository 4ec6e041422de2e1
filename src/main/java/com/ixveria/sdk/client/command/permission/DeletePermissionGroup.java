package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * A command for deleting a permission group by name; the project is optional.
 */
public class DeletePermissionGroup extends BaseCommand<DeletePermissionGroupResult> {

    private final String name;
    private String project;

    public DeletePermissionGroup(String name) {
        super("deletePermissionGroup", DeletePermissionGroupResult.class);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
