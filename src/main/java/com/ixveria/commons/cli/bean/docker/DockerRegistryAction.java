/*
 * Registry lifecycle actions looked up by lowercase name through a map built once when the enum
 * class loads.
 */
package com.ixveria.commons.cli.bean.docker;

import java.util.HashMap;
import java.util.Map;

public enum DockerRegistryAction {
	CREATE,
	TERMINATE,
	;
	private static Map<String, DockerRegistryAction> typeMap = new HashMap<>();

	static {
		for (DockerRegistryAction type : DockerRegistryAction.values()) {
			typeMap.put(type.name().toLowerCase(), type);
		}
	}

	public static DockerRegistryAction getByDisplayName(String displayName) {
		// Lowercasing both the map keys and the input makes lookup case-insensitive: "Create"
		// finds CREATE, and unknown names give null.
		return displayName != null ? typeMap.get(displayName.toLowerCase()) : null;
	}

	@Override
	public String toString() {
		return name();
	}
}
