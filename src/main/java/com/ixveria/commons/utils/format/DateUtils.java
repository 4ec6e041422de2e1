package com.ixveria.commons.utils.format;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * This is a collection of utility functions for dates.
 *
 */
public final class DateUtils {

    /**
     * These units are seconds, not milliseconds. howLongSince compares them against a count of
     * seconds.
     */
    public static final long aMinute = 60;
    public static final long anHour = 60 * 60;
    public static final long aDay = anHour * 24;
    public static final long aWeek = aDay * 7;
    /**
     * Joda formatters are immutable and shared across threads. "Z" handles a numeric offset such
     * as +0000, unlike the zone name "z" in the SimpleDateFormat below.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.US);
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    protected static final ThreadLocal<DateFormat> rfc822FormatRef = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            return format;
        }
    };
    /**
     * Uses the JVM default time zone, so the same text gives different millis on hosts in
     * different zones.
     */
    protected static final ThreadLocal<DateFormat> cliClientFormatRef = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
    };
    private static final ThreadLocal<DateFormat> urlDateFormatRef = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // Unlike the CLI format, this is pinned to GMT, so the printed day does not depend on
            // the host time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
            return sdf;
        }
    };

    private DateUtils()
    {
        // do not instantiate
    }


    /**
     * Converts date from string representing CLI client to epoch ms.
     *
     * @param input String date representation for parsing
     * @return date in milliseconds since January 1, 1970, 00:00:00 GMT or null if the string cannot be parsed
     */
    public static Long getCliClientDateMillis(String input)
    {
        Long result;
        try
        {
            // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
            // instead of throwing.
            Date date = cliClientFormatRef.get().parse(input);
            result = date != null ? date.getTime() : null;
        }
        catch (ParseException pe)
        {
            result = null;
        }
        return result;
    }

    /**
     * Parse an RFC822 date string (i.e. RSS date) to a {@link Date} object
     *
     * @param date the date in RFC822 format
     * @return a date object
     * @throws java.text.ParseException if the date was filled incorrectly. For example, if "Mon" is passed for Saturday.
     * @deprecated use {@link #fromRfc822(String)} instead.
     */
    @Deprecated
    public static Date parseRfc822(String date)
        throws ParseException
    {
        return rfc822FormatRef.get().parse(date);
    }

    /**
     * Use Joda library date to retrieve the date in a date string RFC822 format (i.e. RSS date)
     *
     * @param dateStringInRfc822 the date to parse
     * @return <code>java.util.Date</code> object
     */
    public static Date fromRfc822(String dateStringInRfc822)
    {
        return FORMATTER.parseDateTime(dateStringInRfc822).toDate();
    }

    /**
     * Return a date string in RFC822 format (i.e. RSS date) from the <code>Date</code> field.
     *
     * @param date the date to parse
     * @return date string in RFC822  format.
     */
    public static String toRfc822(Date date)
    {
        return FORMATTER.print(new DateTime(date));
    }

    /**
     * @return The difference between the date given and the current time
     */
    public static String howLongSince(Date date)
    {
        // decide how to format date, e.g. "15 minutes ago"
        String result;

        long now = System.currentTimeMillis();
        long then = date.getTime();

        // Counts whole seconds, truncated toward zero. A date less than a second ahead still gives
        // 0 and reads as "less than a minute ago".
        long period = (now - then) / 1000;

        if (period < 0)
        {
            result = "in future";
        }
        else if (period < aMinute)
        {
            result = "less than a minute ago";
        }
        else if (period < 2 * aMinute)
        {
            result = "1 minute ago";
        }
        else if (period < anHour)
        {
            long numberOfMinutes = period / aMinute;
            result = numberOfMinutes + " minutes ago";
        }
        else if (period < 2 * anHour)
        {
            result = "1 hour ago";
        }
        else if (period < aDay)
        {
            long numberOfHours = period / anHour;
            result = numberOfHours + " hours ago";
        }
        else if (period < 2 * aDay)
        {
            // Example: 90061 s is 1 day plus 3661 s, which is 1 hour, giving "1 day 1 hour ago".
            long numberOfHours = (period - aDay) / anHour;
            if (numberOfHours < 1)
            {
                result = "1 day ago";
            }
            else if (numberOfHours < 2)
            {
                result = "1 day 1 hour ago";
            }
            else
            {
                result = "1 day " + numberOfHours + " hours ago";
            }
        }
        else
        {
            // Example: 200000 s gives 2 days (172800 s) with 27200 s left, so "2 days 7 hours
            // ago". Minutes are dropped.
            long numberOfDays = period / aDay;
            long numberOfHours = (period - numberOfDays * aDay) / anHour;
            if (numberOfHours < 1)
            {
                result = numberOfDays + " days ago";
            }
            else if (numberOfHours < 2)
            {
                result = numberOfDays + " days 1 hour ago";
            }
            else
            {
                result = numberOfDays + " days " + numberOfHours + " hours ago";
            }
        }

        return result;
    }

    public static Date getUtcMidnight(int minusDays)
    {
        // Takes today's midnight in the default zone and moves back minusDays. It then keeps the
        // same calendar fields but reads them as UTC, so the result is 00:00 UTC of that local
        // date.
        return DateMidnight.now().minusDays(minusDays).withZoneRetainFields(DateTimeZone.UTC).toDate();
    }

    public static String toUrlDate(Date date)
    {
        return urlDateFormatRef.get().format(date);
    }

    public static boolean isAfter(Date date1, Date date2)
    {
        // If either argument is null this gives false, so isAfter and isBefore can both be false
        // for the same pair.
        return date1 != null && date2 != null ? date1.after(date2) : false;
    }

    public static boolean isBefore(Date date1, Date date2)
    {
        return date1 != null && date2 != null ? date1.before(date2) : false;
    }

    public static DateTime truncateToMonth(DateTime dateTime)
    {
        // Keeps the zone of the given DateTime. The Date overload below truncates in the JVM
        // default zone.
        return dateTime.withDayOfMonth(1).withMillisOfDay(0);
    }

    public static Date truncateToMonth(Date date)
    {
        return new DateTime(date).withDayOfMonth(1).withMillisOfDay(0).toDate();
    }

    public static Date truncateToUtcMonth(Date date)
    {
        // Truncates by the UTC calendar. Near a month boundary this can land in a different month
        // than the default-zone version.
        return new DateTime(date, DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0).toDate();
    }

    public static DateTime lastDayOfMonth(DateTime month)
    {
        // Only the day changes and the time of day is kept. A February in a leap year gives day
        // 29.
        return month.dayOfMonth().withMaximumValue();
    }
}
