/*
 * Read-only image record of id, name, tag and creation time, the last kept as an unparsed String;
 * unlike ApiDockerMachineImageInfo it carries no host field.
 */
package com.ixveria.sdk.client.bean.docker;

/**
 * An image present in a Docker cluster.
 */
public class ApiDockerImage {
    private String imageId;
    private String imageName;
    private String tag;
    private String created;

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
