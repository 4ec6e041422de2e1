/*
 * Command object for describeDocker. All four of its parameters (zone, project, type and cluster
 * name) are fixed at construction and exposed only through getters, so an instance cannot change
 * after it is built.
 */
package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeDocker extends BaseCommand<DescribeDockerResult> {

    public static final String API_METHOD_NAME = "describeDocker";

    private final String zone;
    private final String project;
    /**
     * A plain string here, unlike the file commands, which derive their type from a FileType
     * display name.
     */
    private final String type;
    private final String clusterName;

    public DescribeDocker( String zone, String project, String type, String clusterName ) {
        super( DescribeDockerResult.class );
        this.zone = zone;
        this.project = project;
        this.type = type;
        this.clusterName = clusterName;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getType() {
        return type;
    }


    public String getClusterName() {
        return clusterName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
