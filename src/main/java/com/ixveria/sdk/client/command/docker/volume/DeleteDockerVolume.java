/*
 * Volume command for deleteDockerVolume that carries the volume name, fixed at construction, on
 * top of the zone, project and cluster.
 */
package com.ixveria.sdk.client.command.docker.volume;

public class DeleteDockerVolume extends ManageDockerVolume {


    public static final String API_METHOD_NAME = "deleteDockerVolume";

    private final String name;

    public DeleteDockerVolume(String zone, String project, String clusterName, String name) {
        super(zone, project, clusterName);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
