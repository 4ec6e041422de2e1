/*
 * Builds a request to describe AWS stacks in one project and zone, optionally narrowed by a list
 * of names.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class DescribeAwsStacks extends BaseCommand<DescribeAwsStacksResult> {
    public static final String API_METHOD_NAME = "describeAwsStacks";
    private final String project;
    private final String zone;
    /**
     * The list stays null unless setNames is called. It is stored by reference, so later changes
     * the caller makes to the list show through getNames.
     */
    private List<String> names;

    public DescribeAwsStacks(String project, String zone) {
        super(DescribeAwsStacksResult.class);
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
