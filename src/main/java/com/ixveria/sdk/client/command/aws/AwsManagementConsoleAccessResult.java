/*
 * Holds the temporary access data from an AWS management console access request and exposes it
 * through a single getter.
 */
package com.ixveria.sdk.client.command.aws;

import com.ixveria.sdk.client.bean.ApiAwsTemporaryAccess;

/**
 * AWS Management Console Access result object.
 *
 */
public class AwsManagementConsoleAccessResult {
    private ApiAwsTemporaryAccess awsTemporaryAccess;

    public ApiAwsTemporaryAccess getAwsTemporaryAccess() {
        return awsTemporaryAccess;
    }
}
