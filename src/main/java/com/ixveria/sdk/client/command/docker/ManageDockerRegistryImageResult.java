/*
 * Holds a reply that lists registry images, with a second list for images from a public registry.
 */
package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.bean.ApiDockerRegistryImageInfo;
import com.ixveria.sdk.client.bean.ApiPublicDockerRegistryImageInfo;

import java.util.List;

public class ManageDockerRegistryImageResult {
    private List<ApiDockerRegistryImageInfo> imageInfoList;
    private List<ApiPublicDockerRegistryImageInfo> publicDockerRegistryImageInfoList;

    /**
     * Leaves both lists null.
     */
    public ManageDockerRegistryImageResult() {
    }

    /**
     * Sets only the registry image list. imageInfoList has no setter, so this constructor is its
     * only way in, and the public list stays null until its own setter runs.
     */
    public ManageDockerRegistryImageResult(List<ApiDockerRegistryImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    public List<ApiDockerRegistryImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public List<ApiPublicDockerRegistryImageInfo> getPublicDockerRegistryImageInfoList() {
        return publicDockerRegistryImageInfoList;
    }

    public void setPublicDockerRegistryImageInfoList(
            List<ApiPublicDockerRegistryImageInfo> publicDockerRegistryImageInfoList) {
        this.publicDockerRegistryImageInfoList = publicDockerRegistryImageInfoList;
    }
}
