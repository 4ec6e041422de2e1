/*
 * Holds the request for deleting one named Jenkins job. Zone, project and job name are set once at
 * construction, getMethodName returns "removeJenkinsJob", and RemoveJenkinsJobResult is the reply
 * type.
 */
package com.ixveria.sdk.client.command.jenkins;

import com.ixveria.sdk.client.command.BaseCommand;

public class RemoveJenkinsJobCommand extends BaseCommand<RemoveJenkinsJobResult> {
    public static final String API_METHOD_NAME = "removeJenkinsJob";

    private final String zone;

    private final String project;

    private final String jobName;

    /**
     * The parameter order is region, project id, then job name, and the region value becomes the
     * zone field.
     */
    public RemoveJenkinsJobCommand(String region, String projectId, String jobName) {
        super(RemoveJenkinsJobResult.class);
        this.project = projectId;
        this.zone = region;
        this.jobName = jobName;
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

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}
