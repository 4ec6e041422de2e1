/*
 * Container command that reuses every parameter of ManageDockerContainer and only supplies
 * describeDockerContainers as its method name.
 */
package com.ixveria.sdk.client.command.docker.container;

public class DescribeDockerContainers extends ManageDockerContainer {

    public static final String API_METHOD_NAME = "describeDockerContainers";

    public DescribeDockerContainers( String zone, String project, String clusterName ) {
        super( zone, project, clusterName );
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
