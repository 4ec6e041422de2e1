/*
 * Describes one allocateStaticIp call, whose answer BaseCommand reads into AllocateStaticIpResult;
 * project and zone are fixed by the constructor, and a domain and a wanted address may be set
 * afterwards.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Allocates a static IP address in a zone of a project, optionally a given address.
 */
public class AllocateStaticIp extends BaseCommand<AllocateStaticIpResult> {

    /**
     * The name getMethodName reports for this command.
     */
    public static final String API_METHOD_NAME = "allocateStaticIp";

    private final String project;
    private final String zone;
    /**
     * Domain and ipAddress stay null unless their setters are called.
     */
    private String domain;
    private String ipAddress;

    public AllocateStaticIp(String project, String zone) {
        super(AllocateStaticIpResult.class);
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
