/*
 * Parses a case-insensitive name into one of three modes, returning null for blank or unmatched
 * input instead of throwing.
 */
package com.ixveria.commons.cli.bean.chef;

import org.apache.commons.lang.StringUtils;

public enum ChefMode {
	DEFAULT,
	EPC,
	USER;
	
	private final static ChefMode[] VALUES;
	
	static {
		VALUES = values();
	}
	
	public static ChefMode from(String value) {
		if (StringUtils.isBlank(value)) {
			return null;
		}
		
		for (ChefMode chefMode : VALUES) {
			if (chefMode.name().equalsIgnoreCase(value)) {
				return chefMode;
			}
		}
		
		return null;
	}
}
