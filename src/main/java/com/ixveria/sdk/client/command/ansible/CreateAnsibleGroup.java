/*
 * Command for createAnsibleGroup taking a group name, project and zone, all fixed at construction
 * because no setters exist. Its result type is Void, so the only value a result can hold is null.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.command.BaseCommand;

public class CreateAnsibleGroup extends BaseCommand<Void> {
    public static final String API_METHOD_NAME = "createAnsibleGroup";
    private String name;
    private String project;
    private String zone;

    public CreateAnsibleGroup(String name, String project, String zone) {
        super(Void.class);
        this.name = name;
        this.project = project;
        this.zone = zone;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
