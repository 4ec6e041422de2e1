/*
 * Container command that keeps all the ManageDockerContainer parameters and only supplies
 * terminateDockerContainer as its method name.
 */
package com.ixveria.sdk.client.command.docker.container;

public class TerminateDockerContainer extends ManageDockerContainer {

    public static final String API_METHOD_NAME = "terminateDockerContainer";

    public TerminateDockerContainer( String zone, String project, String clusterName ) {
        super( zone, project, clusterName );
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
