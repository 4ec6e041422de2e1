/*
 * Holds the list of monitoring records from a describe-monitored-instances response; the getter
 * returns the field itself.
 */
package com.ixveria.sdk.client.command.monitoring;

import com.ixveria.sdk.client.bean.ApiMonitoringInfo;

import java.util.List;

public class DescribeMonitoredInstancesResult {

	private List<ApiMonitoringInfo> monitoringInfoList;

	public List<ApiMonitoringInfo> getMonitoringInfo() {
		return monitoringInfoList;
	}

}
