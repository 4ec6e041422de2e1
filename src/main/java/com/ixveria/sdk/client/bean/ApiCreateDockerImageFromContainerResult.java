/*
 * Read-only result naming the source container and the committed image's id, name and tag; the
 * class sets no field itself, so each getter returns null unless filled.
 */
package com.ixveria.sdk.client.bean;

/**
 * The image committed from a container.
 */
public class ApiCreateDockerImageFromContainerResult {
    private String container;
    private String imageId;
    private String imageName;
    private String tag;

    public String getContainer() {
        return container;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public String getTag() {
        return tag;
    }
}
