/*
 * Command for describeAnsibleGroups taking a list of group names plus project and zone, all set
 * once in the constructor and kept by reference. Only the result class reaches BaseCommand, so
 * getMethodName is overridden to name the method.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class DescribeAnsibleGroups extends BaseCommand<DescribeAnsibleGroupsResult> {
    public static final String API_METHOD_NAME = "describeAnsibleGroups";
    private List<String> names;
    private String project;
    private String zone;

    public DescribeAnsibleGroups(List<String> names, String project, String zone) {
        super(DescribeAnsibleGroupsResult.class);
        this.names = names;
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

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
