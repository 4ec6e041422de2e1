/*
 * Read-only view of a Docker container's host, id, name, image, command, status, creation text,
 * port mappings and SSH port. No setter or constructor assigns the fields.
 */
package com.ixveria.sdk.client.bean.docker;

public class ApiDockerContainer {
	private String host;
	private String containerId;
	private String containerName;
	private String image;
	private String command;
	private String status;
	private String created;
	private String portMappings;
	/**
	 * An int here, unlike the String port in ApiDockerContainerInfo; it stays 0 when never
	 * assigned.
	 */
	private int sshPort;
	
	
	public String getHost() {
		return host;
	}
	public String getContainerId() {
		return containerId;
	}
	public String getContainerName() {
		return containerName;
	}
	public String getImage() {
		return image;
	}
	public String getCommand() {
		return command;
	}
	public String getStatus() {
		return status;
	}
	public String getCreated() {
		return created;
	}
	public String getPortMappings() {
		return portMappings;
	}
	public int getSshPort() {
		return sshPort;
	}
	
	

}
