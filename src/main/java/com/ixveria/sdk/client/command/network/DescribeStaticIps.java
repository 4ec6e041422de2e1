/*
 * Describes one describeStaticIps call, read back as DescribeStaticIpsResult by BaseCommand;
 * project and zone are fixed at construction, and domain, instance IDs and addresses are filters
 * set afterwards.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

/**
 * Lists the static IP addresses of a project in a zone; every filter is optional.
 */
public class DescribeStaticIps extends BaseCommand<DescribeStaticIpsResult> {

    public static final String API_METHOD_NAME = "describeStaticIps";

    private final String project;
    private final String zone;
    private String domain;
    private List<String> instanceIds;
    private List<String> ipAddresses;

    public DescribeStaticIps(String project, String zone) {
        super(DescribeStaticIpsResult.class);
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

    public List<String> getInstanceIds() {
        return instanceIds;
    }

    /**
     * Both list setters keep the caller's list itself, not a copy, so changing that list
     * afterwards changes what the command carries; a list may repeat an entry.
     */
    public void setInstanceIds(List<String> instanceIds) {
        this.instanceIds = instanceIds;
    }

    public List<String> getIpAddresses() {
        return ipAddresses;
    }

    public void setIpAddresses(List<String> ipAddresses) {
        this.ipAddresses = ipAddresses;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
