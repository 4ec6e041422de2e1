/*
 * Command whose method name is describeDockerImages; project, zone and cluster are fixed at
 * construction, and other request values come from inherited setters.
 */
package com.ixveria.sdk.client.command.docker.image;

public class DescribeDockerImages extends ManageDockerImage {

    public static final String API_METHOD_NAME = "describeDockerImages";

    public DescribeDockerImages(String project,
                                String zone,
                                String clusterName) {
        super(project, zone, clusterName);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
