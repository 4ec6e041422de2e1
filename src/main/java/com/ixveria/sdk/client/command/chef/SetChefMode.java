/*
 * Command object for setChefMode. The zone, project and mode are fixed at construction, while the
 * instance id, key and project key name can be changed afterwards. The result type is
 * SetChefModeResult.
 */
package com.ixveria.sdk.client.command.chef;

import com.ixveria.sdk.client.command.BaseCommand;

public class SetChefMode extends BaseCommand<SetChefModeResult> {

    public static final String API_METHOD_NAME = "setChefMode";

    private final String zone;
    private final String project;
    private final String mode;

    /**
     * Stays null until setInstanceId is called, because the constructor does not take it.
     */
    private String instanceId;
    private String key;
    /**
     * Unlike the other optional fields, this one is also a constructor argument, so a later
     * setProjectKeyName call replaces the value given at construction.
     */
    private String projectKeyName;

    public SetChefMode( String zone, String project, String mode, String projectKeyName ) {
        super( SetChefModeResult.class );
        this.zone = zone;
        this.project = project;
        this.mode = mode;
        this.projectKeyName = projectKeyName;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getMode() {
        return mode;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId( String instanceId ) {
        this.instanceId = instanceId;
    }

    public String getKey() {
        return key;
    }

    public void setKey( String key ) {
        this.key = key;
    }

    public String getProjectKeyName() {
        return projectKeyName;
    }

    public void setProjectKeyName( String projectKeyName ) {
        this.projectKeyName = projectKeyName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
