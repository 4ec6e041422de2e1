package com.ixveria.sdk.client.bean;

/**
 * Describes an uploaded file: its name, type, description and mime type, and the project it
 * belongs to (null for a system file).
 */
public class ApiFileDescription {
    private String name;
    private String type;
    private String description;
    private String mimeType;
    private String project;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getProject() {
        return project;
    }
}
