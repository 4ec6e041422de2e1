/*
 * Turns a command-line string into a ClusterAction from the client SDK beans and guards it with a
 * validator. Both steps lower-case the text and look it up by display name. Validation throws
 * ValidationException on a miss, and conversion returns null for null input or a miss.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ambari.ClusterAction;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class ClusterActionValidatorConverter implements IParameterValidator, IStringConverter<ClusterAction> {

    @Override
    public void validate(String name, String value) throws ValidationException {

        if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
            throw new ValidationException("Parameter " + name + " name or value is blank!");
        }

        ClusterAction action = ClusterAction.getByDisplayName(value.toLowerCase());
        if (action == null) {
            throw new ValidationException("Invalid cluster action provided! Valid values are: " + Arrays.deepToString(ClusterAction.values()));
        }
    }

    @Override
    public ClusterAction convert(String value) {
        // The null check comes before toLowerCase, which would otherwise throw on null input.
        return value != null ? ClusterAction.getByDisplayName(value.toLowerCase()) : null;
    }
}
