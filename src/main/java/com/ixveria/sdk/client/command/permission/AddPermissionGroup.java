/*
 * Describes a request to create a permission group, passing BaseCommand the command name and
 * AddPermissionGroupResult as the reply type. Name and operations are fixed at construction, while
 * project can be set afterwards.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

/**
 * A command for adding a new group in permission system based on the given data
 */
public class AddPermissionGroup extends BaseCommand<AddPermissionGroupResult> {

    private final String name;
    private final Set<String> operations;
    /**
     * Stays null unless setProject is called.
     */
    private String project;

    public AddPermissionGroup(String name, Set<String> operations) {
        super("addPermissionGroup", AddPermissionGroupResult.class);
        this.name = name;
        this.operations = operations;
    }

    public String getName() {
        return name;
    }

    public Set<String> getOperations() {
        // Returns the caller's set itself, not a copy, so later changes to it show here.
        return operations;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
