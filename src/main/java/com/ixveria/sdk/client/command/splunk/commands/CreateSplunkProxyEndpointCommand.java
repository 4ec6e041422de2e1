/*
 * Describes a request to create a Splunk proxy endpoint. The region and project go to the
 * inherited command at construction, while the instance, port and quota are filled in afterwards
 * through setters, and getMethodName reports the fixed operation name.
 */
package com.ixveria.sdk.client.command.splunk.commands;

import com.ixveria.sdk.client.command.splunk.ManageSplunkProxyCommand;

public class CreateSplunkProxyEndpointCommand extends ManageSplunkProxyCommand {
    public static final String API_METHOD_NAME = "createSplunkProxyEndpoint";

    /**
     * Fields not set keep Java defaults: null for the instance, and 0 for both port and quota. The
     * setters store values without any range or null checks.
     */
    private String splunkInstance;
    private int splunkPort;
    private int maxQuota;

    public CreateSplunkProxyEndpointCommand(String region, String project) {
        super(region, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

    public String getSplunkInstance() {
        return splunkInstance;
    }

    public void setSplunkInstance(String splunkInstance) {
        this.splunkInstance = splunkInstance;
    }

    public int getSplunkPort() {
        return splunkPort;
    }

    public void setSplunkPort(int splunkPort) {
        this.splunkPort = splunkPort;
    }

    public int getMaxQuota() {
        return maxQuota;
    }

    public void setMaxQuota(int maxQuota) {
        this.maxQuota = maxQuota;
    }
}
