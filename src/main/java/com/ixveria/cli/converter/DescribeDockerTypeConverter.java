/*
 * Parses a DescribeDockerType for JCommander, with validation and conversion both delegating to
 * DescribeDockerType.from. validate throws when from returns null, and convert passes that null
 * through.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.cli.bean.docker.DescribeDockerType;
import com.ixveria.commons.cli.validator.ValidationException;

public class DescribeDockerTypeConverter implements IParameterValidator, IStringConverter<DescribeDockerType> {

    @Override
    public void validate(String name, String value) throws ParameterException {
        DescribeDockerType describeDockerType = DescribeDockerType.from(value);
        if (describeDockerType == null) {
            // The allowed values in this message are fixed text, not read from the enum.
            throw new ValidationException("Describe Docker type is incorrect. Allowed values: [cluster, nodes].");
        }
    }

    @Override
    public DescribeDockerType convert(String value) {
        return DescribeDockerType.from(value);
    }
}
