/*
 * Describes a request that sets a project's IP whitelist in one zone. The project, zone and
 * address set are fixed at construction, and the override flag can be changed through setOverride.
 * getMethodName names the API method, and the result type is SetProjectIpWhiteListResult.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class SetProjectIpWhiteList extends BaseCommand<SetProjectIpWhiteListResult> {

    public static final String API_METHOD_NAME = "setProjectIpWhiteList";

    private final String zone;
    private final String project;
    private final Set<String> ipAddresses;
    /**
     * This field has package access rather than private, so code in the same package can write it
     * directly. As a boolean field it starts as false.
     */
    boolean override;

    public SetProjectIpWhiteList(String project, String zone, Set<String> ipAddresses) {
        super(SetProjectIpWhiteListResult.class);
        this.zone = zone;
        this.project = project;
        this.ipAddresses = ipAddresses;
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

    public boolean isOverride() {
        return override;
    }

    public void setOverride(boolean override) {
        this.override = override;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
