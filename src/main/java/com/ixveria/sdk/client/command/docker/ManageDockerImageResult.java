/*
 * Holds the reply to an image command: a list of machine image info entries, the outcome of
 * creating an image from a container, and a flag for whether an image was deleted. Every field is
 * filled only through its setter.
 */
package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.bean.ApiCreateDockerImageFromContainerResult;
import com.ixveria.sdk.client.bean.ApiDockerMachineImageInfo;

import java.util.List;

public class ManageDockerImageResult {
    private List<ApiDockerMachineImageInfo> machineImageInfoList;
    private ApiCreateDockerImageFromContainerResult createImageFromContainerResult;
    /**
     * Because this is a primitive, it reads false until setImageDeleted(true) is called, while the
     * object fields start as null.
     */
    private boolean imageDeleted;


    public List<ApiDockerMachineImageInfo> getMachineImageInfoList() {
        return machineImageInfoList;
    }

    public void setMachineImageInfoList(List<ApiDockerMachineImageInfo> machineImageInfoList) {
        this.machineImageInfoList = machineImageInfoList;
    }

    public ApiCreateDockerImageFromContainerResult getCreateImageFromContainerResult() {
        return createImageFromContainerResult;
    }

    public void setCreateImageFromContainerResult(ApiCreateDockerImageFromContainerResult createImageFromContainerResult) {
        this.createImageFromContainerResult = createImageFromContainerResult;
    }

    public boolean isImageDeleted() {
        return imageDeleted;
    }

    public void setImageDeleted(boolean imageDeleted) {
        this.imageDeleted = imageDeleted;
    }
}
