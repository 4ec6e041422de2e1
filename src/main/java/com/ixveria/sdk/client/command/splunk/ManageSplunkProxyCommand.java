/*
 * Abstract base for Splunk proxy commands. Zone and project are fixed by the constructor, while
 * the proxy instance and endpoint name are optional and set afterwards. Every subclass shares
 * ManageSplunkProxyResult as its result type.
 */
package com.ixveria.sdk.client.command.splunk;

import com.ixveria.sdk.client.command.BaseCommand;

public abstract class ManageSplunkProxyCommand extends BaseCommand<ManageSplunkProxyResult> {

    private final String zone;
    private final String project;
    /**
     * Null until setProxyInstance is called; endpointName below follows the same rule with its own
     * setter.
     */
    private String proxyInstance;
    private String endpointName;

    protected ManageSplunkProxyCommand(String zone, String project) {
        super(ManageSplunkProxyResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getProxyInstance() {
        return proxyInstance;
    }

    public void setProxyInstance(String proxyInstance) {
        this.proxyInstance = proxyInstance;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }
}
