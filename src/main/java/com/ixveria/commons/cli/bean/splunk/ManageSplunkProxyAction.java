/*
 * Splunk proxy actions that SplunkProxyActionConverter selects by comparing their names with
 * uppercased input.
 */
package com.ixveria.commons.cli.bean.splunk;

public enum ManageSplunkProxyAction {
	DESCRIBE, CREATE, DELETE,
}
