/*
 * Holds the reply to a container command in three optional slots: a list of container info
 * entries, a list of detailed container records, and a single detailed record.
 */
package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.bean.docker.ApiDockerContainer;
import com.ixveria.sdk.client.bean.docker.ApiDockerContainerInfo;

import java.util.List;

public class ManageDockerContainerResult {

    /**
     * No constructor sets these fields, so each one reads as null until its setter is called and
     * an instance carries only the slots that were filled.
     */
    private List<ApiDockerContainerInfo> containerInfoList;
    private List<ApiDockerContainer> containersDetails;
    private ApiDockerContainer containerDetails;

    public List<ApiDockerContainerInfo> getContainerInfoList() {
        return containerInfoList;
    }

    public void setContainerInfoList(List<ApiDockerContainerInfo> containerInfoList) {
        this.containerInfoList = containerInfoList;
    }

    public List<ApiDockerContainer> getContainersDetails() {
        return containersDetails;
    }

    public void setContainersDetails(List<ApiDockerContainer> containersDetails) {
        this.containersDetails = containersDetails;
    }

    public ApiDockerContainer getContainerDetails() {
        return containerDetails;
    }

    public void setContainerDetails(ApiDockerContainer containerDetails) {
        this.containerDetails = containerDetails;
    }
}
