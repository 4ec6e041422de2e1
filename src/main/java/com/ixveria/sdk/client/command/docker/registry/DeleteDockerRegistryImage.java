/*
 * Registry command for deleteDockerRegistryImage, built from project and zone only; unlike the
 * image commands it takes no cluster name.
 */
package com.ixveria.sdk.client.command.docker.registry;

public class DeleteDockerRegistryImage extends ManageDockerRegistryImage {

    public static final String API_METHOD_NAME = "deleteDockerRegistryImage";

    public DeleteDockerRegistryImage(String project,
                                    String zone) {
        super(project, zone);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
