/*
 * Maps option text to an AnsibleHostsAction for JCommander. The validator fails on blank or
 * unknown input, and the converter returns the match or null. Matching is by display name after
 * lower-casing.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.ixveria.cli.command.ansible.AnsibleHostsAction;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class AnsibleHostsActionValidatorConverter implements IParameterValidator, IStringConverter<AnsibleHostsAction> {

    @Override
    public void validate(String name, String value) throws ValidationException {

        // Blank covers null, empty and whitespace-only strings; a null name still shows in the
        // message as "null".
        if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
            throw new ValidationException("Parameter " + name + " name or value is blank!");
        }

        AnsibleHostsAction action = AnsibleHostsAction.getByDisplayName(value.toLowerCase());
        if (action == null) {
            throw new ValidationException("Invalid ansible host action provided! Valid values are: " + Arrays.deepToString(AnsibleHostsAction.values()));
        }
    }

    @Override
    public AnsibleHostsAction convert(String value) {
        return value != null ? AnsibleHostsAction.getByDisplayName(value.toLowerCase()) : null;
    }
}
