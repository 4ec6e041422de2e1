/*
 * Command naming the pullDockerImage API method; like the other image commands, it adds nothing
 * beyond its constructor and method name.
 */
package com.ixveria.sdk.client.command.docker.image;

public class PullDockerImage extends ManageDockerImage {

    public static final String API_METHOD_NAME = "pullDockerImage";

    public PullDockerImage(String project,
                           String zone,
                           String clusterName) {
        super(project, zone, clusterName);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
