/*
 * Command object asking for the logged instances of a zone and project. It passes
 * DescribeLoggedInstancesResult.class to BaseCommand and reports "describeLoggedInstances" from
 * getMethodName.
 */
package com.ixveria.sdk.client.command.logging;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeLoggedInstances extends BaseCommand<DescribeLoggedInstancesResult> {

    public static final String API_METHOD_NAME = "describeLoggedInstances";

    private final String zone;
    private final String project;

    public DescribeLoggedInstances(String zone, String project) {
        // The class handed up matches the type parameter given to BaseCommand.
        super(DescribeLoggedInstancesResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
