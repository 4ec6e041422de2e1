/*
 * Maps a name to CLUSTER or NODES ignoring case; from returns null for null or unmatched input,
 * because equalsIgnoreCase(null) is false.
 */
package com.ixveria.commons.cli.bean.docker;

public enum DescribeDockerType {
	CLUSTER,
	NODES,
	;
	
	private final static DescribeDockerType[] TYPES;
	
	static {
		TYPES = values();
	}
	
	public static DescribeDockerType from(String typeString) {
		for (DescribeDockerType type : TYPES) {
			if (type.name().equalsIgnoreCase(typeString)) {
				return type;
			}
		}
		
		return null;
	}
}
