/*
 * Describes a request that removes IP addresses from a project's whitelist in one zone. It carries
 * the project, the zone and an address set, and getMethodName returns the API method name. The
 * result class handed to the superclass matches the generic type parameter,
 * DeleteProjectIpWhiteListResult.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class DeleteProjectIpWhiteList extends BaseCommand<DeleteProjectIpWhiteListResult> {

    public static final String API_METHOD_NAME = "deleteProjectIpWhiteList";

    private final String zone;
    private final String project;
    /**
     * The constructor does not set this field, so it stays null until setIpAddresses is called.
     * The set is stored and returned by reference, so later changes the caller makes to it show
     * through.
     */
    private Set<String> ipAddresses;

    public DeleteProjectIpWhiteList(String project, String zone) {
        super(DeleteProjectIpWhiteListResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public Set<String> getIpAddresses() {
        return ipAddresses;
    }

    public void setIpAddresses(Set<String> ipAddresses) {
        this.ipAddresses = ipAddresses;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
