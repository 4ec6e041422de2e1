/*
 * Builds a request to delete one Maestro stack, identified by project, zone and stack id, with
 * DeleteMaestroStackResult as its reply type.
 */
package com.ixveria.sdk.client.command.stack;

import com.ixveria.sdk.client.command.BaseCommand;

public class DeleteMaestroStack extends BaseCommand<DeleteMaestroStackResult> {
    public static final String API_METHOD_NAME = "deleteMaestroStack";
    /**
     * All three identifiers are final, so one instance always targets the same stack.
     */
    private final String project;
    private final String zone;
    private final String stackId;

    public DeleteMaestroStack(String project, String zone, String stackId) {
        super(DeleteMaestroStackResult.class);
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

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
