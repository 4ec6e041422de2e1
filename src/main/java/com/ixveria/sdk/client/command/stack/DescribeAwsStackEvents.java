/*
 * Builds a request for the events of one AWS stack, named at construction together with its
 * project and zone. DescribeAwsStackEventsResult is its reply type.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeAwsStackEvents extends BaseCommand<DescribeAwsStackEventsResult> {
    public static final String API_METHOD_NAME = "describeAwsStackEvents";
    private final String project;
    private final String zone;
    /**
     * The stack is chosen by name here, not by id.
     */
    private final String stackName;

    public DescribeAwsStackEvents(String project, String zone, String stackName) {
        super(DescribeAwsStackEventsResult.class);
        this.project = project;
        this.zone = zone;
        this.stackName = stackName;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getStackName() {
        return stackName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
