package com.ixveria.sdk.client.bean;

/**
 * One component of a service entry point: the project and region it serves and its access string,
 * for example "http://host:port#token" for the messaging service.
 */
public class ApiServiceEntryPointComponentInfo {
    private String project;
    private String region;
    private String access;

    public String getProject() {
        return project;
    }

    public String getRegion() {
        return region;
    }

    public String getAccess() {
        return access;
    }
}
