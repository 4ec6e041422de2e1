/*
 * Builds a request for the describeMonitoredInstances call, scoped to one zone and one project.
 * The constructor passes DescribeMonitoredInstancesResult.class to BaseCommand, which ties this
 * command to that result type.
 */
package com.ixveria.sdk.client.command.monitoring;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeMonitoredInstances extends BaseCommand<DescribeMonitoredInstancesResult> {

	public static final String API_METHOD_NAME = "describeMonitoredInstances";

	private final String zone;
	private final String project;

	/**
	 * Takes zone first and project second, unlike the network and permission commands, which take
	 * project first.
	 */
	public DescribeMonitoredInstances(String zone, String project) {
		super(DescribeMonitoredInstancesResult.class);
		this.zone = zone;
		this.project = project;
	}

	public String getZone() { return zone; }
	public String getProject() { return project; }

	@Override
	public String getMethodName() {
		return API_METHOD_NAME;
	}

}
