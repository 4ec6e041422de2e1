/*
 * Result type shared by the container commands, with room for a list of container info entries, a
 * list of containers and a single container. Unlike the other result classes here, each field has
 * a public setter.
 */
package com.ixveria.sdk.client.command.docker.container;

import com.ixveria.sdk.client.bean.docker.ApiDockerContainer;
import com.ixveria.sdk.client.bean.docker.ApiDockerContainerInfo;

import java.util.List;

/**
 * Result object for {@link ManageDockerContainer} commands.
 *
 */
public class ManageDockerContainerResult {
    /**
     * This class does not decide which of the three fields gets filled, so any of them may be
     * null.
     */
    private List<ApiDockerContainerInfo> containerInfoList;
    private List<ApiDockerContainer> containers;
    private ApiDockerContainer container;

    public List<ApiDockerContainerInfo> getContainerInfoList() {
        return containerInfoList;
    }

    public void setContainerInfoList( List<ApiDockerContainerInfo> containerInfoList ) {
        this.containerInfoList = containerInfoList;
    }

    public List<ApiDockerContainer> getContainers() {
        return containers;
    }

    public void setContainers( List<ApiDockerContainer> containers ) {
        this.containers = containers;
    }

    public ApiDockerContainer getContainer() {
        return container;
    }

    public void setContainer( ApiDockerContainer container ) {
        this.container = container;
    }
}
