/*
 * JCommander validator and converter for DockerRegistryAction options. Input is lower-cased and
 * matched by display name. validate reports a blank name or value, or a value with no match, as
 * ValidationException, while convert returns null for null input or no match.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.bean.docker.DockerRegistryAction;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class DockerRegistryActionValidatorConverter implements IParameterValidator, IStringConverter<DockerRegistryAction> {
    @Override
    public void validate(String name, String value) throws ValidationException {

        if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
            throw new ValidationException("Parameter " + name + " name or value is blank!");
        }

        DockerRegistryAction action = DockerRegistryAction.getByDisplayName(value.toLowerCase());
        if (action == null) {
            // Arrays.deepToString renders the constants as a bracketed, comma-separated list for
            // the message.
            throw new ValidationException("Invalid Docker Registry action provided! Valid values are: " + Arrays.deepToString(
                    DockerRegistryAction.values()));
        }
    }

    @Override
    public DockerRegistryAction convert(String value) {
        return value != null ? DockerRegistryAction.getByDisplayName(value.toLowerCase()) : null;
    }
}
