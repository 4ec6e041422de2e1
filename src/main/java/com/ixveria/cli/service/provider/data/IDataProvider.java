/*
 * Operations that templates call through the dataProvider model entry: header parsing, value text
 * and size, class names, date printing and column widths.
 */
package com.ixveria.cli.service.provider.data;

import com.ixveria.cli.service.provider.Header;

import java.util.Collection;
import java.util.List;

public interface IDataProvider {

    List<Header> parseHeaders(List<String> filters);

    int getValueSize(String value);

    String getValue(Object obj);

    String getClassName(Object obj);

    boolean isPrintDate();

    String getCurrentDate();

    List<Integer> getColumnWidth(Collection collection, List<Header> headers);

    int getWidth(List<Integer> columnWidth);
}
