/*
 * Carries the monitoring record returned by a stop-monitoring request, exposed through one getter.
 */
package com.ixveria.sdk.client.command.monitoring;

import com.ixveria.sdk.client.bean.ApiMonitoringInfo;

public class StopMonitoringResult {

	private ApiMonitoringInfo monitoringInfo;

	public ApiMonitoringInfo getMonitoringInfo() {
		return monitoringInfo;
	}

}
