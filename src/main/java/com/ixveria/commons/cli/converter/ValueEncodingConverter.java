/*
 * Accepts an argument only if it contains '=', keeps it whole instead of splitting it on commas,
 * and escapes each of its commas with a backslash.
 */
package com.ixveria.commons.cli.converter;

import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.converters.IParameterSplitter;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ValueEncodingConverter implements IParameterSplitter, IStringConverter<String> {

	@Override
	public List<String> split(String value) {
		return Arrays.asList(value);
	}

	@Override
	public String convert(String value) {
		final int eqIndex = value.indexOf('=');
		if (eqIndex == -1) {
			throw new ValidationException("Invalid user input!");
		}
		
		// For example, "k=a,b" becomes k=a\,b, so later comma splitting keeps the value intact.
		return StringUtils.replace(value, ",", "\\,");
	}
}
