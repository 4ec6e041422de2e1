/*
 * Describes one moveToProject call, read back as MoveToProjectResult by BaseCommand; the target
 * project and the instance ID are both fixed at construction and have no setters.
 */
package com.ixveria.sdk.client.command.system;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Moves an instance to another project.
 */
public class MoveToProject extends BaseCommand<MoveToProjectResult> {

    public static final String API_METHOD_NAME = "moveToProject";

    private final String project;
    private final String instanceId;

    public MoveToProject(String project, String instanceId) {
        super(MoveToProjectResult.class);
        this.project = project;
        this.instanceId = instanceId;
    }

    public String getProject() {
        return project;
    }

    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
