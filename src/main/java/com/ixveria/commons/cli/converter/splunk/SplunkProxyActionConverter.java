/*
 * Converts describe, create or delete, in any case, into a ManageSplunkProxyAction, with separate
 * ValidationException messages for empty input and for unknown names.
 */
package com.ixveria.commons.cli.converter.splunk;

import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.bean.splunk.ManageSplunkProxyAction;
import com.ixveria.commons.cli.validator.ValidationException;

import org.apache.commons.lang.StringUtils;

public class SplunkProxyActionConverter implements IStringConverter<ManageSplunkProxyAction> {
	@Override
	public ManageSplunkProxyAction convert(String value) {
		// Rejecting null and empty input first keeps toUpperCase below from being called on null.
		if (StringUtils.isEmpty(value)) {
			throw new ValidationException("value can not be null or empty");
		}
		ManageSplunkProxyAction[] actions = ManageSplunkProxyAction.values();
		for (ManageSplunkProxyAction action : actions) {
			// Enum names are compared with the uppercased input, so "Create" selects CREATE.
			if (action.name().equals(value.toUpperCase())) {
				return action;
			}
		}
		throw new ValidationException(
				"Unknown splunk proxy action: " + value + ". Use one of the following: [describe, create, delete].");
	}
}
