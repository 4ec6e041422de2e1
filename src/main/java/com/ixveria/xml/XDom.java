package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Static helpers of the XML library: parsing and formatting of attribute values, string
 * comparison with '*' patterns, Base64 and list encoding.
 * <p>
 * Dates are written as "yyyy-MM-dd", times as "HH:mm:ss" and date-times as
 * "yyyy-MM-dd'T'HH:mm:ss", all in the default time zone.
 */
public final class XDom {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final String TIME_FORMAT = "HH:mm:ss";

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /** Compare modes of {@link #compareStr(String, String, int)}. */
    private static final int MODE_ENDS_WITH = 1;
    private static final int MODE_STARTS_WITH = 2;
    private static final int MODE_CONTAINS = 3;

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private XDom() {
    }

    // ---------------------------------------------------------------- parsing

    /**
     * Parses a number and rounds it half-up to aFraction decimal places (a negative aFraction
     * keeps every place). Null or malformed text gives aDefValue.
     */
    public static double parseDouble(String aValue, int aFraction, double aDefValue) {
        if (aValue == null) {
            return aDefValue;
        }
        try {
            double result = Double.parseDouble(aValue.trim());
            if (aFraction >= 0 && !Double.isNaN(result) && !Double.isInfinite(result)) {
                result = BigDecimal.valueOf(result).setScale(aFraction, RoundingMode.HALF_UP).doubleValue();
            }
            return result;
        } catch (NumberFormatException e) {
            return aDefValue;
        }
    }

    /**
     * Parses a decimal int; null or malformed text gives aDefValue.
     */
    public static int parseInt(String aValue, int aDefValue) {
        if (aValue == null) {
            return aDefValue;
        }
        try {
            return Integer.parseInt(aValue.trim());
        } catch (NumberFormatException e) {
            return aDefValue;
        }
    }

    public static Date parseDate(String aValue, Date aDefValue) {
        return parse(aValue, DATE_FORMAT, aDefValue);
    }

    public static Date parseTime(String aValue, Date aDefValue) {
        return parse(aValue, TIME_FORMAT, aDefValue);
    }

    public static Date parseDateTime(String aValue, Date aDefValue) {
        return parse(aValue, DATE_TIME_FORMAT, aDefValue);
    }

    private static Date parse(String aValue, String aPattern, Date aDefValue) {
        if (aValue == null) {
            return aDefValue;
        }
        SimpleDateFormat format = new SimpleDateFormat(aPattern);
        format.setLenient(false);
        try {
            return format.parse(aValue.trim());
        } catch (ParseException e) {
            return aDefValue;
        }
    }

    // ---------------------------------------------------------------- comparison

    /**
     * Compares a value with a pattern. Without '*' the strings must be equal. "abc*" (or "a*c")
     * matches the start, "*abc" the end and "*abc*" any part of the value. As in
     * {@link XMLElementAdapter#getFirstBy}, each star becomes a space and the pattern is trimmed,
     * so an inner star stands for a space: "a*c" matches values starting with "a c". A lone "*"
     * matches any value. Two nulls are equal.
     */
    public static boolean compareStr(String aValue, String aPattern) {
        if (aValue == null || aPattern == null) {
            return aValue == aPattern;
        }
        int star = aPattern.indexOf('*');
        if (star < 0) {
            return aValue.equals(aPattern);
        }
        int mode;
        if (star > 0) {
            mode = MODE_STARTS_WITH;
        } else if (aPattern.indexOf('*', 1) > 0) {
            mode = MODE_CONTAINS;
        } else {
            mode = MODE_ENDS_WITH;
        }
        return compareStr(aValue, aPattern.replace('*', ' ').trim(), mode);
    }

    /**
     * Compares a value with a pattern already stripped of its stars.
     *
     * @param aMode 1 - value ends with the pattern, 2 - starts with it, 3 - contains it, any other
     *            value - equals it
     */
    public static boolean compareStr(String aValue, String aPattern, int aMode) {
        if (aValue == null || aPattern == null) {
            return false;
        }
        switch (aMode) {
            case MODE_ENDS_WITH:
                return aValue.endsWith(aPattern);
            case MODE_STARTS_WITH:
                return aValue.startsWith(aPattern);
            case MODE_CONTAINS:
                return aValue.contains(aPattern);
            default:
                return aValue.equals(aPattern);
        }
    }

    public static int compareAsString(String s1, String s2, boolean aIgnoreCase) {
        return aIgnoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
    }

    /** Malformed values compare as 0. */
    public static int compareAsInt(String s1, String s2) {
        return Integer.compare(parseInt(s1, 0), parseInt(s2, 0));
    }

    /** Both values are rounded to aFraction places first; malformed values compare as 0. */
    public static int compareAsNumber(String s1, String s2, int aFraction) {
        return Double.compare(parseDouble(s1, aFraction, 0), parseDouble(s2, aFraction, 0));
    }

    public static int compareAsDate(String s1, String s2) {
        return compareDates(parseDate(s1, null), parseDate(s2, null));
    }

    public static int compareAsTime(String s1, String s2) {
        return compareDates(parseTime(s1, null), parseTime(s2, null));
    }

    public static int compareAsDateTime(String s1, String s2) {
        return compareDates(parseDateTime(s1, null), parseDateTime(s2, null));
    }

    /** "no" sorts before "yes"; anything that is not yes counts as no. */
    public static int compareAsBool(String s1, String s2) {
        return Boolean.compare(isAttrValueYes(s1), isAttrValueYes(s2));
    }

    /** Unparsable dates sort first. */
    private static int compareDates(Date d1, Date d2) {
        if (d1 == null) {
            return d2 == null ? 0 : -1;
        }
        return d2 == null ? 1 : d1.compareTo(d2);
    }

    // ---------------------------------------------------------------- attribute flags

    /** True for "yes" and "true" in any case. */
    public static boolean isAttrValueYes(String aValue) {
        return "yes".equalsIgnoreCase(aValue) || "true".equalsIgnoreCase(aValue);
    }

    /** True for "no" and "false" in any case. */
    public static boolean isAttrValueNo(String aValue) {
        return "no".equalsIgnoreCase(aValue) || "false".equalsIgnoreCase(aValue);
    }

    // ---------------------------------------------------------------- formatting

    /**
     * Writes aValue rounded half-up to aFraction places with '.' as separator, for example
     * 1.5 with 2 places gives "1.50". With aTrimZeros the trailing zeros are dropped ("1.5").
     */
    public static String formatDouble(double aValue, int aFraction, boolean aTrimZeros) {
        if (Double.isNaN(aValue) || Double.isInfinite(aValue)) {
            return String.valueOf(aValue);
        }
        BigDecimal value = BigDecimal.valueOf(aValue);
        if (aFraction >= 0) {
            value = value.setScale(aFraction, RoundingMode.HALF_UP);
        }
        if (aTrimZeros && value.scale() > 0) {
            value = value.stripTrailingZeros();
            if (value.scale() < 0) {
                value = value.setScale(0);
            }
        }
        return value.toPlainString();
    }

    public static String formatDate(Date aValue) {
        return new SimpleDateFormat(DATE_FORMAT).format(aValue);
    }

    public static String formatTime(Date aValue) {
        return new SimpleDateFormat(TIME_FORMAT).format(aValue);
    }

    public static String formatDateTime(Date aValue) {
        return new SimpleDateFormat(DATE_TIME_FORMAT).format(aValue);
    }

    // ---------------------------------------------------------------- encoding

    /**
     * Decodes Base64 text, also in the URL-safe form of
     * {@link XMLElementAdapter#encodeBase64Binary} ('-', '_' and ','); line breaks are ignored.
     * Null gives an empty stream.
     */
    public static ByteArrayOutputStream decodeBase64(String aValue) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        if (aValue != null) {
            String value = aValue.replace('-', '+').replace('_', '/').replace(',', '=');
            byte[] bytes = Base64.getMimeDecoder().decode(value);
            result.write(bytes, 0, bytes.length);
        }
        return result;
    }

    /**
     * Standard Base64 with padding and without line breaks.
     */
    public static String encodeBase64(byte[] aValue) {
        return Base64.getEncoder().encodeToString(aValue);
    }

    /**
     * Unpacks GZIP data (as written by {@link XMLElementAdapter#encodeBase64Binary}); any other
     * data is returned as it is.
     */
    public static byte[] unzipIfNeed(byte[] aValue) {
        if (aValue == null || aValue.length < 2 || aValue[0] != (byte) 0x1f || aValue[1] != (byte) 0x8b) {
            return aValue;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(aValue))) {
            return IOUtils.toByteArray(in);
        } catch (IOException e) {
            XLog.onError(e, "Can't unzip data", "XDOM");
            return aValue;
        }
    }

    /**
     * Joins the values with aSeparator. A separator inside a value is escaped: prefixed with
     * aEscape, or doubled when aEscape is (char)0, which is the form {@link #split} reads back.
     * A null value is written as an empty one; a null array gives null.
     */
    public static String join(String[] aValues, char aSeparator, char aEscape) {
        if (aValues == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < aValues.length; i++) {
            if (i > 0) {
                result.append(aSeparator);
            }
            String value = aValues[i];
            if (value == null) {
                continue;
            }
            for (int j = 0; j < value.length(); j++) {
                char c = value.charAt(j);
                if (c == aSeparator || (aEscape != 0 && c == aEscape)) {
                    result.append(aEscape == 0 ? aSeparator : aEscape);
                }
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Splits the text at aSeparator; a doubled separator stands for the separator char itself.
     * For example "a,,b,c" gives {"a,b", "c"}. Null gives null and "" an empty array.
     */
    public static String[] split(String aValue, char aSeparator) {
        if (aValue == null) {
            return null;
        }
        if (aValue.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<String>();
        StringBuilder item = new StringBuilder();
        int len = aValue.length();
        for (int i = 0; i < len; i++) {
            char c = aValue.charAt(i);
            if (c != aSeparator) {
                item.append(c);
            } else if (i + 1 < len && aValue.charAt(i + 1) == aSeparator) {
                item.append(c);
                i++;
            } else {
                result.add(item.toString());
                item.setLength(0);
            }
        }
        result.add(item.toString());
        return result.toArray(new String[result.size()]);
    }

    /**
     * Two hex digits per byte, upper or lower case; null gives null.
     */
    public static String getHexString(byte[] aValue, boolean aUpperCase) {
        if (aValue == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(aValue.length * 2);
        for (byte b : aValue) {
            result.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
        }
        return aUpperCase ? result.toString().toUpperCase() : result.toString();
    }
}
