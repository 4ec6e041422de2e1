package com.ixveria.cli.helper;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.ParameterException;
import com.ixveria.commons.cli.validator.ValidationException;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Expiration given either as date and time (yyyy-MM-ddTHH:mm, JVM default zone) or as a shift in
 * whole hours from now (e.g. 5H). The same class serves as validator and converter, so both accept
 * exactly the same inputs.
 */
public class ExpirationParam implements IParameterValidator, IStringConverter<Date> {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm";
    private static final Pattern HOURS_SHIFT = Pattern.compile("^(\\d+)[hH]$");
    private static final String ERROR_MESSAGE = "Parameter %s should be date and time in format yyyy-MM-ddTHH:mm " +
            "or shift in hours hH - found %s instead.";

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
        Matcher matcher = HOURS_SHIFT.matcher(value == null ? "" : value.trim());
        try {
            if (matcher.matches()) {
                return new DateTime().plusHours(Integer.parseInt(matcher.group(1))).toDate();
            }
            return DateTimeFormat.forPattern(DATE_FORMAT).parseDateTime(value).toDate();
        } catch (Exception e) {
            throw new ParameterException("Expiration should be yyyy-MM-ddTHH:mm or <hours>H, found " + value);
        }
    }
}
