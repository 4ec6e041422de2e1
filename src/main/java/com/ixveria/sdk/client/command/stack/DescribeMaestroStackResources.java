package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Command for the resources of one stack, chosen by id rather than by name. The stack id is fixed
 * at construction; project and zone are set afterwards.
 */
public class DescribeMaestroStackResources extends BaseCommand<DescribeMaestroStackResourcesResult> {

    private String project;
    private String zone;
    private final String stackId;

    public DescribeMaestroStackResources(String stackId) {
        super("describeMaestroStackResources", DescribeMaestroStackResourcesResult.class);
        this.stackId = stackId;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getStackId() {
        return stackId;
    }
}
