/*
 * Container command that keeps all the ManageDockerContainer parameters and only supplies
 * stopDockerContainer as its method name.
 */
package com.ixveria.sdk.client.command.docker.container;

public class StopDockerContainer extends ManageDockerContainer {

    public static final String API_METHOD_NAME = "stopDockerContainer";

    public StopDockerContainer( String zone, String project, String clusterName ) {
        super( zone, project, clusterName );
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
