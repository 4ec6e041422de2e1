/*
 * Builds a request for the stopMonitoring call. Zone, project and instance id are all final and
 * set once in the constructor, so a built command always targets the same instance. It has no
 * optional settings, and its result type is StopMonitoringResult.
 */
package com.ixveria.sdk.client.command.monitoring;

import com.ixveria.sdk.client.command.BaseCommand;

public class StopMonitoring extends BaseCommand<StopMonitoringResult> {

	public static final String API_METHOD_NAME = "stopMonitoring";

	private final String zone;
	private final String project;
	private final String instanceId;

	public StopMonitoring(String zone, String project, String instanceId) {
		super(StopMonitoringResult.class);
		this.zone = zone;
		this.project = project;
		this.instanceId = instanceId;
	}

	public String getZone() { return zone; }
	public String getProject() { return project; }
	public String getInstanceId() { return instanceId; }

	@Override
	public String getMethodName() {
		return API_METHOD_NAME;
	}

}
