/*
 * Holds monitoring details for one instance: its id, a server instance id, template names and
 * agent availability. Every field is set once through the constructor and read back through
 * getters, since no setters exist.
 */
package com.ixveria.sdk.client.bean;

import java.util.List;

public class ApiMonitoringInfo {
	private String monitoredInstanceId;
	private String zabbixServerInstanceId;
	private List<String> monitoringTemplatesNames;
	private String zabbixAgentAvailability;

	/**
	 * Stores the list reference as given, so later changes the caller makes to that list show
	 * through getMonitoringTemplatesNames.
	 */
	public ApiMonitoringInfo(String monitoredInstanceId, String zabbixServerInstanceId, List<String> monitoringTemplatesNames, String zabbixAgentAvailability) {
		this.monitoredInstanceId = monitoredInstanceId;
		this.zabbixServerInstanceId = zabbixServerInstanceId;
		this.monitoringTemplatesNames = monitoringTemplatesNames;
		this.zabbixAgentAvailability = zabbixAgentAvailability;
	}

	public String getMonitoredInstanceId() {
		return monitoredInstanceId;
	}

	public String getZabbixServerInstanceId() {
		return zabbixServerInstanceId;
	}

	public List<String> getMonitoringTemplatesNames() {
		return monitoringTemplatesNames;
	}

	public String getZabbixAgentAvailability() {
		return zabbixAgentAvailability;
	}
}
