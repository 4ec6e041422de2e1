/*
 * Formatting helpers that templates use for tabular output. Filters become headers, and each bean
 * field is read by name through reflection and turned into text: dates become ISO-8601 in UTC and
 * collections become bracketed lists. Each column width is its longest value plus one, and the
 * table width adds one more per column. The class also reports whether the print.date default
 * parameter is set and gives the current UTC time.
 */
package com.ixveria.cli.service.provider.data;

import com.google.common.collect.Lists;
import com.ixveria.cli.helper.ParameterParsingHelper;
import com.ixveria.cli.service.provider.Header;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.security.util.FieldUtils;

public class DataProvider implements IDataProvider {
    private static final String COLLECTION_VALUES_SEPARATOR = ", ";

    @Override
    public List<Header> parseHeaders(List<String> filters) {
        List<Header> headers = new LinkedList<Header>();
        if (CollectionUtils.isEmpty(filters)) {
            return headers;
        }
        for (String header : filters) {
            boolean optional = false;
            // A trailing "?" is removed and marks the column optional, so "name?" becomes field
            // "name", optional, size 4. Only the text before the first "?" is kept, so "a?b?"
            // becomes "a".
            if (header.endsWith("?")) {
                optional = true;
                header = header.substring(0, header.indexOf("?"));
            }
            headers.add(new Header(header, optional, header.length()));
        }
        return headers;
    }

    @Override
    public String getValue(Object obj) {
        if (obj == null) {
            return "";
        }
        // Dates are formatted in UTC with the ISO date-time-with-zone pattern, whatever the JVM
        // time zone is.
        if (obj instanceof Date) {
            return String.valueOf(DateFormatUtils.formatUTC(((Date) obj),
                    DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT.getPattern()));
        }

        if (obj instanceof Collection) {
            String res = getCollectionValue((Collection) obj);
            return StringUtils.isNotBlank(res) ? res : "";
        }

        return String.valueOf(obj) ;
    }

    @Override
    public String getClassName(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.getClass().getSimpleName();
    }

    @Override
    public boolean isPrintDate() {
        // BooleanUtils accepts values such as true, on or yes in any case. Any other value,
        // including null, is false.
        String printDateParameter = ParameterParsingHelper.getDefaultParameterByName("print.date");
        return BooleanUtils.toBoolean(printDateParameter);
    }

    @Override
    public String getCurrentDate(){
        return String.valueOf(DateFormatUtils.formatUTC(new Date(),
                        DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT.getPattern()));
    }

    @Override
    public int getValueSize(String value) {
        if (value == null) return 0;
        return value.length();
    }

    @Override
    public List<Integer> getColumnWidth(Collection collection, List<Header> headers) {
        // One entry per header, in header order. For example, a column whose longest value has 7
        // characters gets width 8.
        List<Integer> result = Lists.newArrayList();
        for (Header header : headers) {
            //Add extra space between columns and to the right edge.
            result.add(getMaxColumnWidth(collection, header) + 1);
        }
        return result;
    }

    @Override
    public int getWidth(List<Integer> columnWidth) {
        int result = 0;
        // For example, widths [8, 5] give 9 + 6 = 15.
        for (Integer i : columnWidth) {
            //Add extra space between columns
            result += i + 1;
        }
        return result;
    }

    public int getMaxColumnWidth(Collection collection, Header header) {
        if (collection == null && header == null) {
            return 0;
        }
        if (collection == null) {
            return header.getSize();
        }
        // The header name's length is not included in the maximum here, so short values can give a
        // column narrower than its name. An empty collection gives 0.
        int max = 0;
        int newSize = 0;
        for (Object o : collection) {
            newSize = getValueSize(getByFieldName(o, header.getField()));
            max = max > newSize ? max : newSize;
        }
        return max;
    }

    public String getByFieldName(Object o, String field) {
        try {
            // The field is read reflectively and formatted by getValue. An access failure gives an
            // empty string.
            return getValue(FieldUtils.getFieldValue(o, field));
        } catch (IllegalAccessException e) {
            return "";
        }
    }

    private String getCollectionValue(Collection collection) {
        String prefix = "";
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (Object item : collection) {
            // The separator goes before every item except the first, which gives "[a, b, c]". An
            // empty collection gives "[]".
            builder.append(prefix);
            builder.append(getItemValue(item));
            prefix = COLLECTION_VALUES_SEPARATOR;
        }

        builder.append("]");
        return builder.toString();
    }

    private String getItemValue(Object item) {
        // Null items print as empty text, so [a, null] becomes "[a, ]".
        if (item == null) return "";

        Class clazz = item.getClass();

        // Items whose class simple name starts with "Api" are printed as {field=value, ...} using
        // only that class's own declared fields, not inherited ones. Other items, or an access
        // failure, fall back to toString.
        if (clazz.getSimpleName().startsWith("Api")) {
            try {
                String prefix = "";
                StringBuilder sb = new StringBuilder();
                sb.append('{');
                for (Field f : clazz.getDeclaredFields()) {
                    f.setAccessible(true);
                    sb.append(prefix);
                    sb.append(f.getName());
                    sb.append('=');
                    sb.append(f.get(item));
                    prefix = COLLECTION_VALUES_SEPARATOR;
                }
                sb.append('}');
                return sb.toString();
            } catch (IllegalAccessException e) {}
        }

        return item.toString();
    }
}
