/*
 * Validates the text of a command-line option and converts it into an AnsibleGroupsAction, with
 * JCommander's validator and converter interfaces in one class. Both methods lower-case the input
 * and look it up by display name, but only validate turns a miss into an error.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.ixveria.cli.command.ansible.AnsibleGroupsAction;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class AnsibleGroupsActionValidatorConverter implements IParameterValidator, IStringConverter<AnsibleGroupsAction> {

    @Override
    public void validate(String name, String value) throws ValidationException {

        if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
            throw new ValidationException("Parameter " + name + " name or value is blank!");
        }

        AnsibleGroupsAction action = AnsibleGroupsAction.getByDisplayName(value.toLowerCase());
        if (action == null) {
            // Arrays.deepToString lists every constant, so the message follows the enum's toString
            // output.
            throw new ValidationException("Invalid ansible group action provided! Valid values are: " + Arrays.deepToString(AnsibleGroupsAction.values()));
        }
    }

    @Override
    public AnsibleGroupsAction convert(String value) {
        return value != null ? AnsibleGroupsAction.getByDisplayName(value.toLowerCase()) : null;
    }
}
