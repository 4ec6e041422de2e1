/*
 * Holds the request for listing the Jenkins jobs in one zone and project, with no job name or
 * filter. getMethodName returns "describeJenkinsJobs", and DescribeJenkinsJobsResult is the reply
 * type.
 */
package com.ixveria.sdk.client.command.jenkins;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeJenkinsJobsCommand extends BaseCommand<DescribeJenkinsJobsResult> {
    public static final String API_METHOD_NAME = "describeJenkinsJobs";

    private final String zone;

    private final String project;

    /**
     * Both fields are final, so one instance always targets the same zone and project.
     */
    public DescribeJenkinsJobsCommand(String zone, String project) {
        super(DescribeJenkinsJobsResult.class);
        this.zone = zone;
        this.project = project;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

}
