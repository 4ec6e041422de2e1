/*
 * Command object for the describeChefMode method. The zone and project are fixed at construction,
 * and an optional flag can be set afterwards.
 */
package com.ixveria.sdk.client.command.chef;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeChefMode extends BaseCommand<DescribeChefModeResult> {

    public static final String API_METHOD_NAME = "describeChefMode";

    private final String zone;
    private final String project;

    /**
     * Defaults to false if setDescribeNodes is never called, because a boolean field starts as
     * false.
     */
    private boolean describeNodes;

    public DescribeChefMode( String zone, String project ) {
        super( DescribeChefModeResult.class );
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public boolean isDescribeNodes() {
        return describeNodes;
    }

    public void setDescribeNodes( boolean describeNodes ) {
        this.describeNodes = describeNodes;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
