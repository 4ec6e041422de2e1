/*
 * Describes one describeSubnets call, read back as DescribeSubnetsResult by BaseCommand; project
 * and zone are fixed at construction, and the subnet ID list is set afterwards.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

/**
 * Lists the subnets of a project in a zone, optionally only the given subnet IDs.
 */
public class DescribeSubnets extends BaseCommand<DescribeSubnetsResult> {

    public static final String API_METHOD_NAME = "describeSubnets";

    private final String project;
    private final String zone;
    private List<String> subnets;

    public DescribeSubnets(String project, String zone) {
        super(DescribeSubnetsResult.class);
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public List<String> getSubnets() {
        return subnets;
    }

    /**
     * Stores the caller's list itself, not a copy; if left unset, subnets stays null.
     */
    public void setSubnets(List<String> subnets) {
        this.subnets = subnets;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
