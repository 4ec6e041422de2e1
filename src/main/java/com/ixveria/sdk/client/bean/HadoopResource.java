/*
 * Maps resource names to the CLIENT and SLAVE constants, ignoring case, through a map filled once
 * at class load.
 */
package com.ixveria.sdk.client.bean;

import com.ixveria.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Resources of a hadoop node.
 *
 */
public enum HadoopResource {
	CLIENT,
	SLAVE;
	
	private static Map<String, HadoopResource> resourceMap;

	static {
        resourceMap = new HashMap<String, HadoopResource>();
        for (HadoopResource type : HadoopResource.values()) {
            resourceMap.put(type.name().toLowerCase(), type);
        }
    }

	/**
	 * Matches against the lowercased constant names, so "Slave" returns SLAVE; an unknown name, or
	 * input that StringUtils.isNotBlank rejects, returns null.
	 */
	public static HadoopResource getByDisplayName(String displayName) {
        if (StringUtils.isNotBlank(displayName)) {
        	return resourceMap.get(displayName.toLowerCase());
        } else {
            return null;
        }
    }
}
