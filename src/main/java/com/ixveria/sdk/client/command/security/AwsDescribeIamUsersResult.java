/*
 * Wraps the list of IAM user info beans for the describe command; the list is set once in the
 * constructor and returned by reference.
 */
package com.ixveria.sdk.client.command.security;

import com.ixveria.sdk.client.bean.security.ApiAwsIamUserInfo;

import java.util.List;

public class AwsDescribeIamUsersResult {

    private List<ApiAwsIamUserInfo> iamUsersInfo;

    public AwsDescribeIamUsersResult(List<ApiAwsIamUserInfo> iamUserInfo) {
        this.iamUsersInfo = iamUserInfo;
    }

    public List<ApiAwsIamUserInfo> getIamUsersInfo() {
        return this.iamUsersInfo;
    }
}
