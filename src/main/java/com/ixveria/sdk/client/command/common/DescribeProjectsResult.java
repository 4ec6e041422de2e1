/*
 * Holds the list of projects returned by DescribeProjects and exposes it through a single getter.
 */
package com.ixveria.sdk.client.command.common;

import com.ixveria.sdk.client.bean.ApiProject;

import java.util.List;

/**
 * Result object for {@link DescribeProjects} command.
 */
public class DescribeProjectsResult {
    private List<ApiProject> projects;

    public List<ApiProject> getProjects() {
        return projects;
    }
}
