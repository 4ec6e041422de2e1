/*
 * Request command that holds an optional project and group filter and reports a fixed API method
 * name, handing its result class to the base command.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Lists the permission groups, optionally of one project or by name.
 */
public class DescribePermissionGroups extends BaseCommand<DescribePermissionGroupsResult> {

    public static final String API_METHOD_NAME = "describePermissionGroups";

    /**
     * Both filters start null and stay null unless their setters are called.
     */
    private String project;
    private String group;

    public DescribePermissionGroups() {
        // Passes the result class to the base command, so it matches the generic type argument.
        super(DescribePermissionGroupsResult.class);
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
