/*
 * Two registry image actions; fromName matches a name ignoring case and returns null, not an
 * exception, when nothing matches or the input is null.
 */
package com.ixveria.commons.cli.bean.docker;

public enum DockerManageRegistryImageAction {
	DESCRIBE,
	DELETE,
	;
	
	private final static DockerManageRegistryImageAction[] VALUES;
	
	static {
		VALUES = values();
	}
	
	public static DockerManageRegistryImageAction fromName(String name) {
		for (DockerManageRegistryImageAction action : VALUES) {
			if (action.name().equalsIgnoreCase(name)) {
				return action;
			}
		}

		return null;
	}
}
