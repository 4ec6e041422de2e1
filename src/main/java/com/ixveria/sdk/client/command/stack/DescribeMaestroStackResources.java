package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Command for the resources of one stack, chosen by id rather than by name. Project, zone and
 * stack id are fixed at construction.
 */
public class DescribeMaestroStackResources extends BaseCommand<DescribeMaestroStackResourcesResult> {

    private final String project;
    private final String zone;
    private final String stackId;

    public DescribeMaestroStackResources(String project, String zone, String stackId) {
        super("describeMaestroStackResources", DescribeMaestroStackResourcesResult.class);
        this.project = project;
        this.zone = zone;
        this.stackId = stackId;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getStackId() {
        return stackId;
    }
}
