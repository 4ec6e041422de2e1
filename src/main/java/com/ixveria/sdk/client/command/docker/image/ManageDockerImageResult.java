/*
 * Result holder for the image commands, with one slot per kind of outcome: an image list, the
 * outcome of creating an image from a container, and a deletion flag. Slots that are not filled
 * stay null, and imageDeleted stays false, so false alone does not tell a failed delete from a
 * command that never set it.
 */
package com.ixveria.sdk.client.command.docker.image;

import com.ixveria.sdk.client.bean.ApiCreateDockerImageFromContainerResult;
import com.ixveria.sdk.client.bean.docker.ApiDockerImage;

import java.util.List;

public class ManageDockerImageResult {

    private List<ApiDockerImage> dockerImages;
    private ApiCreateDockerImageFromContainerResult createImageFromContainerResult;
    private boolean imageDeleted;

    public List<ApiDockerImage> getDockerImages() {
        return dockerImages;
    }

    public void setDockerImages(List<ApiDockerImage> dockerImages) {
        this.dockerImages = dockerImages;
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
