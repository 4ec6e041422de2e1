/*
 * Static helpers that turn values into text: joining varargs or collections with a separator,
 * rendering an exception's cause chain as quoted "Name: message" pieces, case-insensitive
 * membership, lower-casing, a plain decimal-number check and URL encoding. The only shared state
 * is the constants and the precompiled number pattern, so the methods can be called in any order.
 */
package com.ixveria.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

public class MaestroStringUtils {
    
    private static final String ERROR_MESSAGE_SEPARATION_TEXT = ": ";
    private static final String ERROR_SEPARATION_TEXT = " caused ";
    private static final String ERROR_PREFIX = "\"";
    private static final String ERROR_SUFFIX = "\"";
    /**
     * Removes every "Exception" or "Error" in a simple class name, so IllegalStateException
     * becomes IllegalState and OutOfMemoryError becomes OutOfMemory.
     */
    private static final String ERROR_NAME_REMOVE_REGEX = "(Exception)|(Error)";
    /**
     * An optional minus, then either digits with an optional dot and fraction, or a dot followed
     * by digits: "12", "-3.5", "7." and ".5" fit, while "+1", "1e5", "-" and "." do not.
     */
    private static final String NUMBER_REGEX = "-?(\\d+\\.?\\d*|\\d*\\.\\d+)";
    private static final Pattern NUMBER_PATTERN = Pattern.compile(NUMBER_REGEX);

    /**
     * Appends each argument as String.valueOf would render it, with no separator, so a null
     * element shows as "null" and no arguments give an empty string.
     */
    public static String buildString(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object o : args) {
            sb.append(o);
        }
        return sb.toString();
    }

    public static String buildStringWithDelimiter(String delimiter, Object... args) {
        StringBuilder builder = new StringBuilder();
        // The prefix starts empty and becomes the delimiter after the first element, so the
        // delimiter falls only between items: ("-", 1, 2, 3) gives "1-2-3".
        String prefix = StringUtils.EMPTY;
        for (Object object : args) {
            builder.append(prefix).append(object);
            prefix = delimiter;
        }
        return builder.toString();
    }
    
    /**
     * With lastOnly, the chain is walked to its deepest cause and only that cause is rendered.
     * Otherwise each level is inserted at the front, so the root cause comes first: a
     * RuntimeException "outer" caused by an IOException "disk" gives "IO: disk" caused "Runtime:
     * outer", each part in double quotes. A null message shows as null, and a null input gives an
     * empty string in both modes.
     */
    public static String unwrapException(Throwable initialException, boolean lastOnly) {
        Throwable exception = initialException;
        StringBuilder builder = new StringBuilder();
        String separationText = StringUtils.EMPTY;
        
        if(lastOnly) {
            Throwable last = null;
            while(exception != null) {
                last = exception;
                exception = exception.getCause();
            }
            
            if(last != null) {
                String name = last.getClass().getSimpleName().replaceAll(ERROR_NAME_REMOVE_REGEX, StringUtils.EMPTY);
                builder.append(ERROR_PREFIX).append(name).append(ERROR_MESSAGE_SEPARATION_TEXT)
                        .append(last.getMessage()).append(ERROR_SUFFIX);
            }
        }
        else {
            while(exception != null) {
                String name = exception.getClass().getSimpleName().replaceAll(ERROR_NAME_REMOVE_REGEX, StringUtils.EMPTY);
                appendAtStart(builder, ERROR_PREFIX, name, ERROR_MESSAGE_SEPARATION_TEXT, exception.getMessage(), ERROR_SUFFIX,
                        separationText);
                // Set only after the first insert, so the outermost exception, which ends up last,
                // has no trailing " caused " and each deeper level is followed by it.
                separationText = ERROR_SEPARATION_TEXT;
                
                exception = exception.getCause();
            }
        }
        
        return builder.toString();
    }
    
    /**
     * Inserts the values at index 0 from last to first, so they keep their given order ahead of
     * the existing content: ("a", "b") on a builder holding "c" yields "abc".
     */
    public static void appendAtStart(StringBuilder builder, String... values) {
        for (int i = values.length - 1; i >= 0; i--) {
            builder.insert(0, values[i]);
        }
    }
    
    /**
     * Uses the same prefix-then-separator join as buildCollection, but adds to the caller's
     * builder after its current content instead of returning a new string.
     */
    public static void appendCollection(StringBuilder builder, Collection values, String separator) {
        String prefix = StringUtils.EMPTY;
        for (Object value : values) {
            builder.append(prefix).append(value);
            prefix = separator;
        }
    }

    public static String buildCollection(Collection values, String separator) {
        StringBuilder builder = new StringBuilder();
        String prefix = StringUtils.EMPTY;
        for (Object value : values) {
            builder.append(prefix).append(value);
            prefix = separator;
        }
        return builder.toString();
    }
    
    /**
     * Capitalize the first letter of each word in text and lower-case the rest.
     * Example: "logical ID" will be "Logical Id".
     * @param text text, may be null or blank
     * @return capitalized text, or an empty string if text is blank
     */
    public static String capitalize(String text) {
        if (StringUtils.isBlank(text)) {
            return StringUtils.EMPTY;
        } 
        return WordUtils.capitalizeFully(text);
    }
    
    /**
     * @return TRUE if collection contains target (ignoring cases), otherwise FALSE
     */
    public static boolean containsIgnoreCase(Collection<String> collection, String target) {
        // A null or empty collection gives false without iterating. StringUtils.equalsIgnoreCase
        // treats two nulls as equal, so a null target matches a null element.
        if (CollectionUtils.isNotEmpty(collection)) {
            for (String s : collection) {
                if (StringUtils.equalsIgnoreCase(s, target)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static List<String> toLowerCaseList(Collection<String> inputCollection) {
        
        // Null or empty input returns the shared immutable empty list, so callers must not add to
        // it. Otherwise a new list, presized to the input, is filled in iteration order.
        if (CollectionUtils.isEmpty(inputCollection)) {
            return Collections.emptyList();
        }
        
        List<String> lowerCaseList = new ArrayList<String>(inputCollection.size());
        for (String s : inputCollection) {
            // Lower-cases with the default locale; a null element throws NullPointerException
            // here.
            lowerCaseList.add(s.toLowerCase());
        }
        
        return lowerCaseList;
    }
    
    public static boolean isNumber(String str) {
        // Blank input is rejected before matching. matches() needs the whole string to fit the
        // pattern, so " 12" with a leading space is not a number.
        return StringUtils.isBlank(str) ? false : NUMBER_PATTERN.matcher(str).matches();
    }
    
    public static String encodeForUrl(String string) {
        String encoded = null;
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            encoded = URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // returns null if the encoding is unsupported
        }
        return encoded;
    }
}
