/*
 * Holds the reply to the job-parameter query and exposes the parameter list through a plain getter
 * and setter pair.
 */
package com.ixveria.sdk.client.command.jenkins;

import com.ixveria.sdk.client.bean.jenkins.ApiJenkinsJobParam;

import java.util.List;

public class DescribeJenkinsJobParametersResult {
    /**
     * Null until setJobParams is called; the setter stores the caller's list itself.
     */
    private List<ApiJenkinsJobParam> jobParams;

    public List<ApiJenkinsJobParam> getJobParams() {
        return jobParams;
    }

    public void setJobParams(List<ApiJenkinsJobParam> jobParams) {
        this.jobParams = jobParams;
    }
}
