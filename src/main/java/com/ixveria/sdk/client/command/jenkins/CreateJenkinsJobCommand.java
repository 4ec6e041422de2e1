/*
 * Carries the zone, project, job name and config needed to create a Jenkins job. getMethodName
 * returns "createJenkinsJob", and both the generic parameter and the class handed to the
 * superclass name CreateJenkinsJobResult as the reply type.
 */
package com.ixveria.sdk.client.command.jenkins;

import com.ixveria.sdk.client.command.BaseCommand;

public class CreateJenkinsJobCommand extends BaseCommand<CreateJenkinsJobResult> {
    public static final String API_METHOD_NAME = "createJenkinsJob";

    private final String zone;
    private final String project;
    private final String jobName;
    /**
     * Kept as an opaque string; nothing here parses or checks it.
     */
    private final String config;

    public CreateJenkinsJobCommand(String zone, String project, String jobName, String config) {
        super(CreateJenkinsJobResult.class);
        this.zone = zone;
        this.project = project;
        this.jobName = jobName;
        this.config = config;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getConfig() {
        return config;
    }

    public String getJobName() {
        return jobName;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}
