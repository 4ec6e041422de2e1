/*
 * Describes one deleteAwsStack call, read back as DeleteAwsStackResult by BaseCommand; project,
 * zone and stack name are all final and have no setters, so the command cannot change after
 * construction.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Deletes an AWS stack by name. Project, zone and stack name are fixed at construction.
 */
public class DeleteAwsStack extends BaseCommand<DeleteAwsStackResult> {

    /**
     * The name getMethodName reports for this command, also reachable without an instance.
     */
    public static final String API_METHOD_NAME = "deleteAwsStack";

    private final String project;
    private final String zone;
    private final String stackName;

    public DeleteAwsStack(String project, String zone, String stackName) {
        super(DeleteAwsStackResult.class);
        this.project = project;
        this.zone = zone;
        this.stackName = stackName;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getStackName() {
        return stackName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
