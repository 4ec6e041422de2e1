/*
 * Describes a refresh request that names only a project and a zone. getMethodName supplies the API
 * method name, and RefreshProjectResult is the result type.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.command.BaseCommand;

public class RefreshProject extends BaseCommand<RefreshProjectResult> {

    public static final String API_METHOD_NAME = "refreshProject";

    private final String zone;
    private final String project;

    /**
     * Both arguments are Strings, project first and then zone, so swapping them still compiles and
     * silently targets the wrong values.
     */
    public RefreshProject(String project, String zone) {
        super(RefreshProjectResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
