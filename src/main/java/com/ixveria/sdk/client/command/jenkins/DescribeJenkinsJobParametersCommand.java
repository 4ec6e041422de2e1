/*
 * Holds the request for listing a Jenkins job's parameters. Zone, project and job name are fixed
 * at construction, getMethodName returns "describeJobParameters", and
 * DescribeJenkinsJobParametersResult is the reply type.
 */
package com.ixveria.sdk.client.command.jenkins;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeJenkinsJobParametersCommand extends BaseCommand<DescribeJenkinsJobParametersResult> {
    public static final String API_METHOD_NAME = "describeJobParameters";

    private final String zone;
    private final String project;
    private final String jobName;

    /**
     * The arguments named region and projectId are stored as zone and project, so callers pass
     * them in that order.
     */
    public DescribeJenkinsJobParametersCommand(String region, String projectId, String jobName) {
        super(DescribeJenkinsJobParametersResult.class);
        this.zone = region;
        this.project = projectId;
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
