/*
 * Immutable holder for a cluster name, set once in the constructor.
 */
package com.ixveria.sdk.client.bean;

/**
 * Contains information about a cluster.
 * */
public class ApiClusterInfo {
	
	private final String clusterName;

    public ApiClusterInfo(String clusterName) {
        this.clusterName = clusterName;
    }

	public String getClusterName() {
		return clusterName;
	}
	
	
}
