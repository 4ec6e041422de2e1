/*
 * Holds the list of Cloudify information entries returned by DescribeCloudify. The class only
 * reads the list and never assigns it.
 */
package com.ixveria.sdk.client.command.cloudify;

import com.ixveria.sdk.client.bean.ApiCloudifyInfo;

import java.util.List;

/**
 * Result object for {@link DescribeCloudify} command.
 *
 */
public class DescribeCloudifyResult {
    private List<ApiCloudifyInfo> cloudifyInfoList;

    public List<ApiCloudifyInfo> getCloudifyInfoList() {
        return cloudifyInfoList;
    }
}
