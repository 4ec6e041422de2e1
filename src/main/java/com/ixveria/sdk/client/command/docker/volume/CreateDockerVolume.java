/*
 * Volume command for createDockerVolume that adds a fixed volume name; its constructor takes zone
 * before project, the reverse of the image commands.
 */
package com.ixveria.sdk.client.command.docker.volume;

public class CreateDockerVolume extends ManageDockerVolume {

    public static final String API_METHOD_NAME = "createDockerVolume";


    private final String name;

    public CreateDockerVolume(String zone, String project, String clusterName, String name) {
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
