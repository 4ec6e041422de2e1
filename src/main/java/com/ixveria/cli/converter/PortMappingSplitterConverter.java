/*
 * Splits an option value on commas and converts each FROM:TO item into a PortMapping. split
 * returns an empty list for blank input. convert throws ValidationException for blank items, items
 * lacking a colon followed by text, and non-integer ports.
 */
package com.ixveria.cli.converter;

import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.converters.IParameterSplitter;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.PortMapping;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PortMappingSplitterConverter implements IParameterSplitter, IStringConverter<PortMapping> {

    @Override
    public List<String> split(String value) {
        if (StringUtils.isBlank(value)) {
            return Collections.emptyList();
        }

        // Items are not trimmed, so "80:8080, 90:9090" yields " 90:9090", and its leading space
        // makes parseInt fail.
        return Arrays.asList(value.split(","));
    }

    @Override
    public PortMapping convert(String value) {
        if (StringUtils.isBlank(value)) {
            throw new ValidationException("Invalid user input! Blank value provided.");
        }

        PortMapping portMapping;
        int colonsIndex = value.indexOf(":");

        // Needs a colon with text after it: "8080:80" has colonsIndex 4 and splits into "8080" and
        // "80", while "80:" falls through to the format error.
        if (colonsIndex != -1 && value.length() > colonsIndex + 1) {

            String fromString = value.substring(0, colonsIndex);
            String toString = value.substring(colonsIndex + 1);

            try {
                portMapping = new PortMapping(Integer.parseInt(fromString), Integer.parseInt(toString));
            } catch (NumberFormatException e) {
                throw new ValidationException("Invalid user input! Ports should be represented with integer numbers. Received value: " + value);
            }

            return portMapping;

        }

        throw new ValidationException("Invalid user input! FROM:TO format required. Received value: " + value);
    }
}
