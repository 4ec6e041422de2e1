/*
 * Volume command with no name argument that returns describeDockerVolumes, plural, as its method
 * name.
 */
package com.ixveria.sdk.client.command.docker.volume;

public class DescribeDockerVolume extends ManageDockerVolume {


    public static final String API_METHOD_NAME = "describeDockerVolumes";

    public DescribeDockerVolume(String zone, String project, String clusterName) {
        super(zone, project, clusterName);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
