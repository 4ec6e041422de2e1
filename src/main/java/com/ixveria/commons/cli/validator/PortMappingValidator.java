/*
 * Checks that a value looks like a From:To pair by splitting on colons and requiring the first two
 * pieces to be non-blank. The pieces are not checked as numbers or ports, and extra
 * colon-separated pieces are ignored.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class PortMappingValidator implements IParameterValidator {

	public static final String SHOULD_CONTAIN_FROM_TO_PAIR_FOUND = " should contain From:To pair (found ";
	private static final Pattern datePattern = Pattern.compile("^([0-3]?[0-9])[-]([0-1]?[0-9])[-]([2][0-9][0-9][0-9])$");
    private static final String PARAMETER = "Parameter ";
    private static final String BRACKET = ")";

    @Override
	public void validate(String name, String value) throws ValidationException {
		// Blank name or value is rejected before splitting, which also keeps a null value away
		// from split.
		if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
			throw new ValidationException(PARAMETER + name + SHOULD_CONTAIN_FROM_TO_PAIR_FOUND + value + BRACKET);
        }

	    // split drops trailing empty strings, so "80:" gives one element and fails, while
	    // "80:8080:x" gives three and passes.
	    String[] valueArray = value.split(":");
	    if (valueArray.length >= 2 && !StringUtils.isBlank(valueArray[0]) && !StringUtils.isBlank(valueArray[1])) {
		    return;
	    } else {
		    throw new ValidationException(PARAMETER + name + SHOULD_CONTAIN_FROM_TO_PAIR_FOUND + value + BRACKET);
	    }
    }
}
