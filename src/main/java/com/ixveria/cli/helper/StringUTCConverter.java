/*
 * Converts option text such as 2015-05-01T10 into a Date for that hour in UTC, whatever the JVM
 * default zone.
 */
package com.ixveria.cli.helper;

import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Reads a date with hour precision, yyyy-MM-ddTHH (e.g. 2015-05-01T10), as a UTC time.
 */
public class StringUTCConverter implements IStringConverter<Date> {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH";

    @Override
    public Date convert(String value) {
        try {
            return DateTimeFormat.forPattern(DATE_FORMAT).withZone(DateTimeZone.UTC).parseDateTime(value).toDate();
        } catch (Exception e) {
            // Any exception from parsing becomes a ValidationException, which as a
            // ParameterException is reported as a usage error.
            throw new ValidationException("Date should be in format yyyy-MM-ddTHH (UTC), e.g. 2015-05-01T10 - found "
                    + value + " instead.");
        }
    }
}
