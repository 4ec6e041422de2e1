package com.ixveria.sdk.client.bean;

import java.util.Set;

/**
 * The addresses removed from the IP white list of a project.
 */
public class ApiDeletedIpList {
    private String project;
    private Set<String> ipAddresses;

    public String getProject() {
        return project;
    }

    public Set<String> getIpAddresses() {
        return ipAddresses;
    }
}
