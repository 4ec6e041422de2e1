/*
 * Validates command-line text and converts it into a DockerContainerAction. validate first rejects
 * a blank name or value, then lower-cases the value and throws if no display name matches. convert
 * repeats the lookup without the blank check and returns null for null input or no match.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.DockerContainerAction;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class DockerContainerActionValidatorConverter implements IParameterValidator, IStringConverter<DockerContainerAction> {

    @Override
    public void validate(String name, String value) throws ValidationException {
        if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
            throw new ValidationException("Parameter " + name + " name or value is blank!");
        }

        // Lower-casing makes the match ignore the letter case of the user's input.
        DockerContainerAction action = DockerContainerAction.getByDisplayName(value.toLowerCase());
        if (action == null) {
            throw new ValidationException("Invalid docker container action provided! Valid values are: " + Arrays.deepToString(DockerContainerAction.values()));
        }
    }

    @Override
    public DockerContainerAction convert(String value) {
        return value != null ? DockerContainerAction.getByDisplayName(value.toLowerCase()) : null;
    }
}
