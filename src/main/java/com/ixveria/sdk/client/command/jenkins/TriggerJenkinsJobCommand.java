/*
 * Holds the request for starting a Jenkins job run with a map of string parameters. Zone, project,
 * job name and the map are fixed at construction, and the method name "triggerJenkinsJob" and
 * TriggerJenkinsJobResult identify the call and its reply.
 */
package com.ixveria.sdk.client.command.jenkins;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Map;

public class TriggerJenkinsJobCommand extends BaseCommand<TriggerJenkinsJobResult> {
    public static final String API_METHOD_NAME = "triggerJenkinsJob";

    private final String zone;

    private final String project;

    private final String jobName;

    /**
     * The map reference is kept as given, so later changes by the caller show through getParams; a
     * null map is stored as is.
     */
    private final Map<String, String> params;

    public TriggerJenkinsJobCommand(String region, String projectId, String jobName, Map<String, String> params) {
        super(TriggerJenkinsJobResult.class);
        this.project = projectId;
        this.zone = region;
        this.jobName = jobName;
        this.params = params;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getJobName() {
        return jobName;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}
