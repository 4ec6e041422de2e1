package com.ixveria.sdk.client.bean;

/**
 * Maps a port of the Docker host to a port of the container, e.g. "8080:80" gives host port 8080
 * and container port 80.
 */
public class PortMapping {
    private int hostPort;
    private int containerPort;

    public PortMapping(int hostPort, int containerPort) {
        this.hostPort = hostPort;
        this.containerPort = containerPort;
    }

    public int getHostPort() {
        return hostPort;
    }

    public int getContainerPort() {
        return containerPort;
    }
}
