/*
 * Resolves a command-line string to a HadoopResource by lower-casing it and looking up the display
 * name. validate throws ValidationException for a blank name or value or an unmatched value.
 * convert returns the match, or null when the input is null or unmatched.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.HadoopResource;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class HadoopResourceValidatorConverter implements IParameterValidator, IStringConverter<HadoopResource> {

    @Override
    public void validate(String name, String value) throws ValidationException {

        if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
            throw new ValidationException("Parameter " + name + " name or value is blank!");
        }

        HadoopResource resource = HadoopResource.getByDisplayName(value.toLowerCase());
        if (resource == null) {
            // The message lists all HadoopResource constants so the user can see what is accepted.
            throw new ValidationException("Invalid Hadoop resource provided! Valid values are: " + Arrays.deepToString(HadoopResource.values()));
        }
    }

    @Override
    public HadoopResource convert(String value) {
        return value != null ? HadoopResource.getByDisplayName(value.toLowerCase()) : null;
    }
}
