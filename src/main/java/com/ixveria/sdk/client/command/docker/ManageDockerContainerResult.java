package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.bean.ApiDockerContainerDetails;
import com.ixveria.sdk.client.bean.ApiDockerContainerInfo;

import java.util.List;

/**
 * Holds three possible shapes of response: a list of container infos, a list of details and a
 * single details object. Any field that was never set reads as null.
 */
public class ManageDockerContainerResult {

    private List<ApiDockerContainerInfo> containerInfoList;
    private List<ApiDockerContainerDetails> containersDetails;
    private ApiDockerContainerDetails containerDetails;

    public List<ApiDockerContainerInfo> getContainerInfoList() {
        return containerInfoList;
    }

    public void setContainerInfoList(List<ApiDockerContainerInfo> containerInfoList) {
        this.containerInfoList = containerInfoList;
    }

    public List<ApiDockerContainerDetails> getContainersDetails() {
        return containersDetails;
    }

    public void setContainersDetails(List<ApiDockerContainerDetails> containersDetails) {
        this.containersDetails = containersDetails;
    }

    public ApiDockerContainerDetails getContainerDetails() {
        return containerDetails;
    }

    public void setContainerDetails(ApiDockerContainerDetails containerDetails) {
        this.containerDetails = containerDetails;
    }
}
