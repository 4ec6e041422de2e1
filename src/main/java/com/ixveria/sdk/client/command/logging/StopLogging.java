/*
 * Command that stops logging on one instance, named by zone, project and instance id. It declares
 * StopLoggingResult as its result type to BaseCommand and reports "stopLogging" from
 * getMethodName.
 */
package com.ixveria.sdk.client.command.logging;

import com.ixveria.sdk.client.command.BaseCommand;

public class StopLogging extends BaseCommand<StopLoggingResult> {

    public static final String API_METHOD_NAME = "stopLogging";

    private final String zone;
    private final String project;
    private final String instanceId;

    /**
     * Arguments are stored as given, with no null checks or case changes.
     */
    public StopLogging(String zone, String project, String instanceId) {
        super(StopLoggingResult.class);
        this.zone = zone;
        this.project = project;
        this.instanceId = instanceId;
    }

    public String getZone() {
        return zone;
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
