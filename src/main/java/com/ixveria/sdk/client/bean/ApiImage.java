package com.ixveria.sdk.client.bean;

/**
 * Read-only image record with id, description, group, state and size. sizeMB is a boxed Integer,
 * so it can be null.
 */
public class ApiImage {
    private String imageId;
    private String description;
    private String group;
    private String state;
    private Integer sizeMB;

    public String getImageId() {
        return imageId;
    }

    public String getDescription() {
        return description;
    }

    public String getGroup() {
        return group;
    }

    public String getState() {
        return state;
    }

    public Integer getSizeMB() {
        return sizeMB;
    }
}
