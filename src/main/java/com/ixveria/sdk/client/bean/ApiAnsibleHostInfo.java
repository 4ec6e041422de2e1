package com.ixveria.sdk.client.bean;

import java.util.List;

/**
 * Immutable holder linking a host's id and address to the names of the groups it belongs to.
 */
public class ApiAnsibleHostInfo {
    private String hostId;
    private String host;
    private List<String> groups;

    public ApiAnsibleHostInfo(String hostId, String host, List<String> groups) {
        this.hostId = hostId;
        this.host = host;
        // Keeps the caller's list object itself, so later changes to that list show through
        // getGroups.
        this.groups = groups;
    }

    public String getHostId() {
        return this.hostId;
    }

    public String getHost() {
        return this.host;
    }

    public List<String> getGroups() {
        return this.groups;
    }
}
