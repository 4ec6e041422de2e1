/*
 * Turns a command-line string into a java.util.Date by trying a fixed list of Joda-Time patterns
 * in order and keeping the first one that parses. Validation reuses the same conversion: validate
 * calls convert and replaces its ParameterException with a ValidationException that names the
 * parameter and the rejected value. A value that fits no pattern fails both paths with the same
 * pattern list in the message.
 */
package com.ixveria.commons.cli.validator;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.ParameterException;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MultiDateFormatConverterValidator implements IParameterValidator, IStringConverter<Date> {

    /**
     * Order matters: the date-time pattern is tried first, and a value with no time part fails it
     * and falls through to the plain date pattern, which yields the start of that day.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};
    public static final String DATE_FORMATS_LABEL = "[yyyy-MM-ddTHH:mm, yyyy-MM-dd]";
    private static final String ERROR_MESSAGE = "Parameter %s should be date in one of the formats " + DATE_FORMATS_LABEL + " - found %s instead.";

    @Override
    public void validate(String name, String value) throws ValidationException {
        try {
            convert(value);
        } catch (ParameterException e) {
            throw new ValidationException(String.format(ERROR_MESSAGE, name, value));
        }
    }

    @Override
    public Date convert(String value) {
        DateTime dateTime = null;
        for (String dataFormat : DATE_FORMATS) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(dataFormat);
            try {
                // Any parse exception is swallowed so the next pattern gets a turn; the break
                // stops at the first match, so a later pattern is never tried once one succeeds.
                dateTime = formatter.parseDateTime(value);
                break;
            } catch (Exception e) {
                // try the next format
            }
        }
        // Still null here only when every pattern failed.
        if (dateTime == null) {
            throw new ParameterException("None of the formats " + DATE_FORMATS_LABEL + " is applicable to " + value);
        }
        return dateTime.toDate();
    }


}
