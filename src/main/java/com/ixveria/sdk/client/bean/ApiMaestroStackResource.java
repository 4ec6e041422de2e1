/*
 * Read-only record of one resource's id, type, state and zone name, all plain strings; getters
 * only return the fields, which nothing here assigns.
 */
package com.ixveria.sdk.client.bean;

public class ApiMaestroStackResource {
	private String resourceId;
	private String resourceType;
	private String resourceState;
	private String zoneName;
	
	public String getResourceId() {
		return resourceId;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getResourceState() {
		return resourceState;
	}

	public String getZoneName() {
		return zoneName;
	}

}
