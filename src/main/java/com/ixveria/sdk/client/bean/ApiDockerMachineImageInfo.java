/*
 * Read-only image record tied to the host that holds it; created is kept as a String and not
 * parsed into a date, and every getter returns null when its field was never filled.
 */
package com.ixveria.sdk.client.bean;

/**
 * An image present on a Docker machine.
 */
public class ApiDockerMachineImageInfo {
    private String host;
    private String imageId;
    private String imageName;
    private String tag;
    private String created;

    public String getHost() {
        return host;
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

    public String getCreated() {
        return created;
    }
}
