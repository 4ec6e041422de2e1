/*
 * Result of DescribeLoggedInstances. Nothing in this class assigns loggingInfoList, so
 * getLoggingInfo returns null unless the field is set from outside.
 */
package com.ixveria.sdk.client.command.logging;

import com.ixveria.sdk.client.bean.ApiLoggingInfo;

import java.util.List;

public class DescribeLoggedInstancesResult {
    private List<ApiLoggingInfo> loggingInfoList;

    public List<ApiLoggingInfo> getLoggingInfo() {
        return loggingInfoList;
    }
}
