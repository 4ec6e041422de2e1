/*
 * Container command that keeps all the ManageDockerContainer parameters and only supplies
 * startDockerContainer as its method name.
 */
package com.ixveria.sdk.client.command.docker.container;

public class StartDockerContainer extends ManageDockerContainer {

    public static final String API_METHOD_NAME = "startDockerContainer";

    public StartDockerContainer( String zone, String project, String clusterName ) {
        super( zone, project, clusterName );
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
