/*
 * Converts option text into a FileType and validates it first. A blank name or value, or a value
 * with no matching display name, raises ValidationException. convert returns null for null input
 * or no match.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.FileType;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class FileTypeValidatorConverter implements IParameterValidator, IStringConverter<FileType> {

    @Override
    public void validate(String name, String value) throws ValidationException {
        if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
            throw new ValidationException("Parameter " + name + " name or value is blank!");
        }

        FileType fileType = FileType.getByDisplayName(value);

        if (fileType == null) {
            throw new ValidationException("Invalid file type provided! Valid values are: " + Arrays.deepToString(
                    FileType.values()));
        }
    }

    @Override
    public FileType convert(String value) {
        // The null check guards toLowerCase, and any non-null string is lower-cased before the
        // display-name lookup.
        return value != null ? FileType.getByDisplayName(value.toLowerCase()) : null;
    }
}
