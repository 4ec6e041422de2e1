/*
 * Builds a request for the startMonitoring call on one instance, which is picked by zone, project
 * and instance id. All three are final and set by the constructor. The template name is the only
 * optional part.
 */
package com.ixveria.sdk.client.command.monitoring;

import com.ixveria.sdk.client.command.BaseCommand;

public class StartMonitoring extends BaseCommand<StartMonitoringResult> {

	public static final String API_METHOD_NAME = "startMonitoring";

	private final String zone;
	private final String project;
	private final String instanceId;
	/**
	 * Not final and not set by the constructor, so it stays null unless setTemplateName is called
	 * before the command is used.
	 */
	private String templateName;

	public StartMonitoring(String zone, String project, String instanceId) {
		super(StartMonitoringResult.class);
		this.zone = zone;
		this.project = project;
		this.instanceId = instanceId;
	}

	public String getZone() { return zone; }
	public String getProject() { return project; }
	public String getInstanceId() { return instanceId; }

	public String getTemplateName() { return templateName; }
	public void setTemplateName(String templateName) { this.templateName = templateName; }

	@Override
	public String getMethodName() {
		return API_METHOD_NAME;
	}

}
