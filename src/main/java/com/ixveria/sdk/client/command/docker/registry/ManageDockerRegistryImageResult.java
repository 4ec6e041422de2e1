/*
 * Result holder for registry image commands with two lists, one filled through the constructor and
 * the other, for public registry images, through a setter.
 */
package com.ixveria.sdk.client.command.docker.registry;

import com.ixveria.sdk.client.bean.ApiDockerRegistryImageInfo;
import com.ixveria.sdk.client.bean.ApiPublicDockerRegistryImageInfo;

import java.util.List;

public class ManageDockerRegistryImageResult {

    /**
     * No setter exists, so this list is set only by the one-argument constructor and stays null
     * after the no-argument one.
     */
    private List<ApiDockerRegistryImageInfo> imageInfoList;

    // Used for Public Registry Images
    private List<ApiPublicDockerRegistryImageInfo> publicDockerRegistryImageInfoList;

    public ManageDockerRegistryImageResult() {
    }

    public ManageDockerRegistryImageResult(List<ApiDockerRegistryImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    public List<ApiDockerRegistryImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public List<ApiPublicDockerRegistryImageInfo> getPublicDockerRegistryImageInfoList() {
        return publicDockerRegistryImageInfoList;
    }

    public void setPublicDockerRegistryImageInfoList(List<ApiPublicDockerRegistryImageInfo> publicDockerRegistryImageInfoList) {
        this.publicDockerRegistryImageInfoList = publicDockerRegistryImageInfoList;
    }

}
