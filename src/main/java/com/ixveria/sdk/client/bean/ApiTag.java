package com.ixveria.sdk.client.bean;

/**
 * A tag set on a resource (instance, volume or checkpoint).
 */
public class ApiTag {
    private String resourceId;
    private String resourceType;
    private String tag;

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getTag() {
        return tag;
    }
}
