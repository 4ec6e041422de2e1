/*
 * Command object for validate, built from a zone and a project, with an optional key name set
 * after construction. Its result type, ValidateResult, has no fields.
 */
package com.ixveria.sdk.client.command.common;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Validate command object representing a call to Validate operation.
 *
 */
public class Validate extends BaseCommand<ValidateResult> {

    public static final String API_METHOD_NAME = "validate";

    private final String zone;
    private final String project;
    /**
     * Stays null unless setKeyName is called, because the constructor does not take it.
     */
    private String keyName;

    public Validate( String zone, String project ) {
        super( ValidateResult.class );
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName( String keyName ) {
        this.keyName = keyName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
