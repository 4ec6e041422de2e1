/*
 * Parses public or private registry type names without regard to case; blank input is rejected
 * early, and unmatched input also gives null, leaving the error to the caller.
 */
package com.ixveria.commons.cli.bean.docker;

import org.apache.commons.lang.StringUtils;

public enum DockerRegistryType {
	PUBLIC, PRIVATE;
	
	private final static DockerRegistryType[] TYPES;
	
	static {
		TYPES = values();
	}
	
	public static DockerRegistryType from(String value) {
		if (StringUtils.isBlank(value)) {
			return null;
		}
		
		for (DockerRegistryType type : TYPES) {
			if (type.name().equalsIgnoreCase(value)) {
				return type;
			}
		}
		
		return null;
	}
}
