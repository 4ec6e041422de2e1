/*
 * Builds a request that gives BaseCommand the command name "describeMaestroStacks" and
 * DescribeMaestroStacksResult as its result type; project, zone and stack ids are all optional and
 * set through setters after construction.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class DescribeMaestroStacks extends BaseCommand<DescribeMaestroStacksResult> {

    private String project;
    private String zone;

    /**
     * Stored as passed, with no copy, so later edits to the caller's list show through
     * getStackIds; it stays null until set.
     */
    private List<String> stackIds;

    public DescribeMaestroStacks() {
        super("describeMaestroStacks", DescribeMaestroStacksResult.class);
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

    public List<String> getStackIds() {
        return stackIds;
    }

    public void setStackIds(List<String> stackIds) {
        this.stackIds = stackIds;
    }
}
