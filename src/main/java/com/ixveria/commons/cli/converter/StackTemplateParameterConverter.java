/*
 * Turns each key=value argument into a StackTemplateParameter; as the splitter it keeps every
 * argument whole, so JCommander does not break values apart at commas.
 */
package com.ixveria.commons.cli.converter;

import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.converters.IParameterSplitter;
import com.ixveria.commons.cli.bean.stack.StackTemplateParameter;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * A converter for that specific form of parameters: key=value.
 */
public class StackTemplateParameterConverter implements IParameterSplitter, IStringConverter<StackTemplateParameter> {

	@Override
	public StackTemplateParameter convert(String parameter) {
		if (StringUtils.isBlank(parameter)) {
			return null;
		}
			
		parameter = parameter.trim();
		// Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c"; input without any
		// '=' yields null.
		int idx = parameter.indexOf("=");
		if (idx == -1) {
			return null;
		}
		
		final String key = StringUtils.substring(parameter, 0, idx);
		final String value = StringUtils.substring(parameter, idx + 1);
		
		// Missing or blank halves, such as "=x" or "k=", also give null rather than an error.
		if (StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
			return null;
		}
		
		return new StackTemplateParameter(key, value);
	}

	@Override
	public List<String> split(String value) {
		return Collections.singletonList(value);
	}
}
