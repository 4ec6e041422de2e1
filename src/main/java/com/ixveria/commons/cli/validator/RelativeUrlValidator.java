/*
 * Accepts only values shaped like a relative URL path: a leading slash followed by path-safe
 * characters.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;

public class RelativeUrlValidator implements IParameterValidator {

    /**
     * Letters, digits, underscore, hyphen, dot and slash may follow the slash; "/" alone matches,
     * while "/a?b=1" and "a/b" do not.
     */
    private static final String URL_REGEX = "^/[-./\\w]*$";

    @Override
    public void validate(String name, String value) throws ValidationException {
        // assertWrongUrl always throws, so a null value never reaches matches below.
        if (value == null || value.isEmpty()) {
            assertWrongUrl(name, value);;
        }
        if (!value.matches(URL_REGEX)){
            assertWrongUrl(name, value);
        }
    }

    private void assertWrongUrl (String name, String value) {
        throw new ValidationException("Parameter \"" + name + "\" should be a relative URL starting with \"/\" (found \"" + value + "\")");
    }

}
