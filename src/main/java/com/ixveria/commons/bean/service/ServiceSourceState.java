/*
 * Lists the states a service's source can be in, plus helpers for a lowercase state string and an
 * inequality test.
 */
package com.ixveria.commons.bean.service;

public enum ServiceSourceState {
	
	UNKNOWN,
	
	AVAILABLE,
	
	UNAVAILABLE,
	
	INITIALIZED,

	ERROR;
	
	/**
	 * Null gives null; otherwise the lowercased constant name, e.g. AVAILABLE gives "available".
	 */
	public static String getStateString(ServiceSourceState state) {
		if (state == null) {
			return null;
		}
		return state.name().toLowerCase();
	}
	
	/**
	 * Compares by identity, so a null argument always yields true.
	 */
	public boolean isNot(ServiceSourceState state) {
		return this != state;
	}

}
