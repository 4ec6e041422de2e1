/*
 * Command object holding two optional string filters, group and project, and always reporting the
 * fixed method name; its constructor hands DescribeOperationsResult.class to BaseCommand as the
 * result type.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Lists the allowed and denied operations, optionally of one group and project.
 */
public class DescribeOperations extends BaseCommand<DescribeOperationsResult> {

    public static final String API_METHOD_NAME = "describeOperations";

    /**
     * Stays null until set, and nothing here checks or requires it.
     */
    private String group;
    private String project;

    public DescribeOperations() {
        super(DescribeOperationsResult.class);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    @Override
    public String getMethodName() {
        // Every instance returns this constant regardless of its filters.
        return API_METHOD_NAME;
    }
}
