/*
 * Builds a request for the changeInstanceOwner call. Project, zone and instance id pick the
 * instance, email names the owner, and all four are fixed at construction. The name is optional
 * and is added afterwards.
 */
package com.ixveria.sdk.client.command.permission;

import com.ixveria.sdk.client.command.BaseCommand;

public class ChangeInstanceOwner extends BaseCommand<ChangeInstanceOwnerResult> {

    public static final String API_METHOD_NAME = "changeInstanceOwner";

    private final String project;
    private final String zone;
    private final String instanceId;
    private final String email;

    /**
     * Not final, so it stays null unless setName is called before the command is used.
     */
    private String name;

    /**
     * Takes four strings in the order project, zone, instance id, email, so a call with swapped
     * arguments still compiles.
     */
    public ChangeInstanceOwner(String project, String zone, String instanceId, String email) {
        super(ChangeInstanceOwnerResult.class);
        this.project = project;
        this.zone = zone;
        this.instanceId = instanceId;
        this.email = email;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}
