/*
 * Command that lists IAM users for a single project. The project is its only parameter,
 * describeIamUsers is its API method name, and its results are typed as AwsDescribeIamUsersResult.
 */
package com.ixveria.sdk.client.command.security;

import com.ixveria.sdk.client.command.BaseCommand;

public class AwsDescribeIamUsers extends BaseCommand<AwsDescribeIamUsersResult> {
    public static final String API_METHOD_NAME = "describeIamUsers";

    private String project;

    public AwsDescribeIamUsers(String project) {
        super(AwsDescribeIamUsersResult.class);
        this.project = project;
    }

    public String getProject() {
        return this.project;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
