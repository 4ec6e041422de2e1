/*
 * Registry command returning describeDockerRegistryImages as its method name, constructed from
 * project and zone with no cluster argument.
 */
package com.ixveria.sdk.client.command.docker.registry;

public class DescribeDockerRegistryImages extends ManageDockerRegistryImage {

    public static final String API_METHOD_NAME = "describeDockerRegistryImages";

    public DescribeDockerRegistryImages(String project,
                                String zone) {
        super(project, zone);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
