/*
 * Carries the arguments of one manageDockerRegistry call and hands BaseCommand
 * ManageDockerRegistryResult as the type the answer is read into. The constructor sets zone,
 * project and action once, and setters fill the other three at any time before sending.
 */
package com.ixveria.sdk.client.command.docker.registry;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Creates or terminates the Docker registry of a project. Zone, project and action are fixed at
 * construction; instance, stack and key name are optional.
 */
public class ManageDockerRegistry extends BaseCommand<ManageDockerRegistryResult> {

    /**
     * Returned by getMethodName; being static, it can also be read without an instance.
     */
    public static final String API_METHOD_NAME = "manageDockerRegistry";

    private final String zone;
    private final String project;
    private final String action;
    /**
     * Instance, stack and key name stay null unless their setters are called, and calling a setter
     * again replaces the earlier value.
     */
    private String instanceId;
    private String stackId;
    private String keyName;

    public ManageDockerRegistry(String zone, String project, String action) {
        super(ManageDockerRegistryResult.class);
        this.zone = zone;
        this.project = project;
        this.action = action;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getAction() {
        return action;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getStackId() {
        return stackId;
    }

    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
