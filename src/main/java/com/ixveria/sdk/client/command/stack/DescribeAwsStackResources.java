/*
 * Builds a request for AWS stack resources. The project and zone are fixed at construction, and
 * optional filters are set afterwards.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeAwsStackResources extends BaseCommand<DescribeAwsStackResourcesResult> {
    public static final String API_METHOD_NAME = "describeAwsStackResources";
    private final String project;
    private final String zone;
    /**
     * Unlike project and zone, these three fields are mutable and start as null. Each has its own
     * setter, so a caller may fill any combination of them, or none.
     */
    private String stackName;
    private String logicalResourceId;
    private String physicalResourceId;

    public DescribeAwsStackResources(String project, String zone) {
        super(DescribeAwsStackResourcesResult.class);
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public void setStackName(String stackName) {
        this.stackName = stackName;
    }

    public String getStackName() {
        return stackName;
    }

    public String getLogicalResourceId() {
        return logicalResourceId;
    }

    public void setLogicalResourceId(String logicalResourceId) {
        this.logicalResourceId = logicalResourceId;
    }

    public String getPhysicalResourceId() {
        return physicalResourceId;
    }

    public void setPhysicalResourceId(String physicalResourceId) {
        this.physicalResourceId = physicalResourceId;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
