/*
 * Checks a command-line string and turns it into an AnsibleGroupPropertiesAction for JCommander.
 * validate rejects a blank parameter name or value, and any value with no matching display name.
 * convert does the same lookup but returns null for null input or no match.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.ixveria.cli.command.ansible.AnsibleGroupPropertiesAction;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class AnsibleGroupPropertiesActionValidatorConverter implements IParameterValidator, IStringConverter<AnsibleGroupPropertiesAction> {

    @Override
    public void validate(String name, String value) throws ValidationException {

        if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
            throw new ValidationException("Parameter " + name + " name or value is blank!");
        }

        // Lower-casing first means input in any letter case reaches the display-name lookup as the
        // same key.
        AnsibleGroupPropertiesAction action = AnsibleGroupPropertiesAction.getByDisplayName(value.toLowerCase());
        if (action == null) {
            throw new ValidationException("Invalid ansible group property action provided! Valid values are: " + Arrays.deepToString(AnsibleGroupPropertiesAction.values()));
        }
    }

    @Override
    public AnsibleGroupPropertiesAction convert(String value) {
        return value != null ? AnsibleGroupPropertiesAction.getByDisplayName(value.toLowerCase()) : null;
    }
}
