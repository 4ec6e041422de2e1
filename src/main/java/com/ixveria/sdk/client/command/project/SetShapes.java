/*
 * Describes a request that sets the shapes allowed for a project in one zone. The constructor
 * fixes the project, zone and shape names, and setOverride changes the override flag.
 * getMethodName names the API method, and the result type is SetShapesResult.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class SetShapes extends BaseCommand<SetShapesResult> {

    public static final String API_METHOD_NAME = "setShapes";

    private final String zone;
    private final String project;
    private final Set<String> shapes;
    /**
     * Starts as false, so the request is sent without override unless setOverride(true) is called
     * first.
     */
    private boolean override = false;

    public SetShapes(String project, String zone, Set<String> shapes) {
        super(SetShapesResult.class);
        this.zone = zone;
        this.project = project;
        this.shapes = shapes;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public Set<String> getShapes() {
        return shapes;
    }

    public boolean isOverride() {
        return override;
    }

    public void setOverride(boolean override) {
        this.override = override;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
