/*
 * Holds the reply to the job-listing request, which is a list of jobs.
 */
package com.ixveria.sdk.client.command.jenkins;

import com.ixveria.sdk.client.bean.jenkins.ApiJenkinsJob;

import java.util.List;

public class DescribeJenkinsJobsResult {
    /**
     * Starts null; setJobs stores the caller's list itself.
     */
    private List<ApiJenkinsJob> jobs;

    public List<ApiJenkinsJob> getJobs() {
        return jobs;
    }

    public void setJobs(List<ApiJenkinsJob> jobs) {
        this.jobs = jobs;
    }
}
