package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class DescribeMaestroStacks extends BaseCommand<DescribeMaestroStacksResult> {

    private final String project;
    private final String zone;

    /**
     * Optional and null until setStackIds is called. The list is kept by reference, so later edits
     * to the caller's list show here.
     */
    private List<String> stackIds;

    public DescribeMaestroStacks(String project, String zone) {
        super("describeMaestroStacks", DescribeMaestroStacksResult.class);
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public List<String> getStackIds() {
        return stackIds;
    }

    public void setStackIds(List<String> stackIds) {
        this.stackIds = stackIds;
    }
}
