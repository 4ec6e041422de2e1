/*
 * Looks up actions by name through a static map built once at class load, and tests whether an
 * action is among a given list.
 */
package com.ixveria.sdk.client.bean;

import com.ixveria.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Types of docker container actions.
 *
 */
public enum DockerContainerAction {
	DESCRIBE,
	RUN,
	STOP,
	START,
	TERMINATE;

	/**
	 * Keyed by lowercased constant names; getByDisplayName lowercases its input too, so lookup
	 * ignores case.
	 */
	private static Map<String, DockerContainerAction> typeMap;

	static {
		typeMap = new HashMap<String, DockerContainerAction>();
        for (DockerContainerAction type : DockerContainerAction.values()) {
            typeMap.put(type.name().toLowerCase(), type);
        }
    }

	/**
	 * Input that StringUtils.isNotBlank rejects returns null without a lookup; an unknown name
	 * also gives null. Example: "Run" gives RUN, "restart" gives null.
	 */
	public static DockerContainerAction getByDisplayName(String displayName) {
        if (StringUtils.isNotBlank(displayName)) {
			return typeMap.get(displayName.toLowerCase());
        } else {
            return null;
        }
    }

    /**
     * Returns false for a null or empty array; a null element never matches, because equals on
     * this is false for null.
     */
    public boolean in(DockerContainerAction... types) {
        if (types == null || types.length == 0) {
            return false;
        }
        for (DockerContainerAction t : types) {
            if (this.equals(t)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return this.name();
    }
}
