/*
 * Command object for describeCloudify that names its target by a zone and project fixed at
 * construction. It has no optional parameters, and its result is DescribeCloudifyResult.
 */
package com.ixveria.sdk.client.command.cloudify;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeCloudify extends BaseCommand<DescribeCloudifyResult> {

    public static final String API_METHOD_NAME = "describeCloudify";

    private final String zone;

    private final String project;

    public DescribeCloudify( String zone, String project ) {
        super( DescribeCloudifyResult.class );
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
