/*
 * Recognises on/off switch values without regard to case. validate lets blank values through and
 * rejects anything else outside the map, while convert maps "on" to true, "off" to false, and
 * blank or unknown text to null.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

public class SwitcherValidatorConverter implements IParameterValidator {

	/**
	 * TreeMap keeps keys sorted, so the error message lists them as [off, on].
	 */
	private static final Map<String, Boolean> statesMap = new TreeMap<>();

	static {
		statesMap.put("on", true);
		statesMap.put("off", false);
	}

	@Override
	public void validate(String name, String value) throws ValidationException {
		// Blank values pass, so an empty switch is accepted here and convert turns it into null.
		if (StringUtils.isBlank(value)) {
			return;
		}

		for (String state : statesMap.keySet()) {
			if (state.equalsIgnoreCase(value)) {
				return;
			}
		}

		throw new ValidationException("Invalid value for " + name + " provided! Valid values are: " + statesMap.keySet());
	}

	/**
	 * Static helper rather than an IStringConverter; "ON" gives true and "maybe" gives null, so
	 * callers must handle null.
	 */
	public static Boolean convert(String value) {
		if (StringUtils.isBlank(value)) {
			return null;
		}

		for (Map.Entry<String, Boolean> entry : statesMap.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(value)) {
				return entry.getValue();
			}
		}

		return null;
	}

}
