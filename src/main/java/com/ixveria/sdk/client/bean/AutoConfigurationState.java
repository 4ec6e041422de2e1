/*
 * Parses state strings into these constants by name, ignoring case.
 */
package com.ixveria.sdk.client.bean;

/**
 * States of automatic service configuration.
 */
public enum AutoConfigurationState {
	UNKNOWN,
	STARTED,
	SUCCESS,
	FAILED;


	/**
	 * Matching ignores case, so "success" gives SUCCESS; null or an unknown string returns null,
	 * not UNKNOWN.
	 */
	public static AutoConfigurationState fromStateString(String state) {
		if (state == null) {
			return null;
		}
		for (AutoConfigurationState instanceState : values()) {
			if (instanceState.name().equalsIgnoreCase(state)) {
				return instanceState;
			}
		}
		return null;
	}
}
