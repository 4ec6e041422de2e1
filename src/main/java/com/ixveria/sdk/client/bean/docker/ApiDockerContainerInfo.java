/*
 * Immutable record of a created Docker container's host, id, name and SSH port, all set once in
 * the constructor and exposed through getters.
 */
package com.ixveria.sdk.client.bean.docker;

/**
 * Contains information about a created Docker container.
 * */
public class ApiDockerContainerInfo {

	private final String host;
	private final String containerId;
	private final String containerName;
	/**
	 * Held as a String, whereas ApiDockerContainer keeps its SSH port as an int.
	 */
	private final  String sshPort;

	public ApiDockerContainerInfo(String host, String containerId, String containerName, String sshPort) {
		this.host = host;
		this.containerId = containerId;
		this.containerName = containerName;
		this.sshPort = sshPort;
	}

	public String getHost() {
		return this.host;
	}
	public String getContainerId() {
		return this.containerId;
	}
	public String getContainerName() {
		return this.containerName;
	}

	public String getSshPort() {
		return this.sshPort;
	}

}
