/*
 * Validates command-line text and converts it to a ManageAdobeExperienceManagerAction, using the
 * enum's from method for both. A static block builds the list of allowed values once, when the
 * class is loaded, for use in error messages. validate throws if from returns null, and convert
 * returns from's result unchanged.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.bean.aem.ManageAdobeExperienceManagerAction;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class ManageAemActionValidatorConverter implements IParameterValidator,
        IStringConverter<ManageAdobeExperienceManagerAction> {

    /**
     * Holds the allowed action values as ArrayList.toString formats them; for example, values a
     * and b give "[a, b]".
     */
    private static final String ALLOWED_COMMAND_ACTIONS;

    static {
        List<String> actions = new ArrayList<>();
        for(ManageAdobeExperienceManagerAction action : ManageAdobeExperienceManagerAction.values()) {
            actions.add(action.getValue());
        }

        ALLOWED_COMMAND_ACTIONS = actions.toString();
    }

    @Override
    public void validate(String name, String value) throws ParameterException {

        ManageAdobeExperienceManagerAction action = ManageAdobeExperienceManagerAction.from(value);

        if(action == null) {
            throw new ValidationException("Incorrect value of manage AEM action. Allowed values: " + ALLOWED_COMMAND_ACTIONS +
                    ", passed " + value + " instead.");
        }
    }

    @Override
    public ManageAdobeExperienceManagerAction convert(String value) {
        return ManageAdobeExperienceManagerAction.from(value);
    }
}
