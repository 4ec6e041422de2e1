/*
 * Turns a parsed XML element into a tree for table display: the root keeps its name, comment,
 * attributes and text, and each direct child item becomes its own ResponseObject. While attributes
 * are copied, parseElement records in a name-to-width map the widest value seen for each attribute
 * name. buildHeadersPairList then turns that map into ordered column headers. All child items
 * share one map, so subHeaders gives a single width per column across every item. An optional
 * filter list chooses and orders the columns, and a trailing "?" marks a column that may be
 * absent.
 */
package com.ixveria.cli.entity;

import com.ixveria.core.util.Pair;
import com.ixveria.xml.XMLAttribute;
import com.ixveria.xml.XMLElement;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ResponseObject {

    private String name;

    private String pcData;

    /**
     * Stays null until the first addAttribute call, unlike items, which the constructor creates.
     */
    private List<Pair<String, String>> attributes;

    private String commentData;

    /**
     * Pairs of column name and width, where the width is the larger of the name length and the
     * longest non-blank value.
     */
    private List<Pair<String, Integer>> headers;

    private List<Pair<String, Integer>> subHeaders;

    private List<ResponseObject> items;

    public ResponseObject(String name) {
        this.name = name;
        this.items = new LinkedList<ResponseObject>();
    }

    /**
     * Null data gives null. Setting full copies every attribute, but a non-empty filter list still
     * limits which headers are kept.
     */
    public static ResponseObject parseFromXml(XMLElement data, boolean full, List<String> filterList) {
        ResponseObject result = null;
        if (data != null) {
            result = new ResponseObject(data.getElementName());
            if (StringUtils.isNotEmpty(data.getComment())) {
                result.setCommentData(data.getComment());
            }
            // A LinkedHashMap keeps the root's headers in the order they were added when no filter
            // is given.
            Map<String, Integer> headers = new LinkedHashMap<String, Integer>();
            parseElement(result, headers, data, full, filterList);
            if (headers.size() > 0) {
                result.setHeaders(buildHeadersPairList(headers, filterList));
                headers.clear();
            }
            // Only direct children are parsed; their own children are not visited.
            List<XMLElement> xmlItems = data.Items();
            if (xmlItems != null && xmlItems.size() > 0) {
                // One HashMap is shared by all items so widths grow across rows; without filters,
                // sub-header order follows HashMap iteration, not attribute order.
                headers = new HashMap<String, Integer>();
                for (XMLElement xmlItem : xmlItems) {
                    // Items with a null or blank name are skipped.
                    if (xmlItem != null && StringUtils.isNotBlank(xmlItem.getElementName())) {
                        ResponseObject subResult = new ResponseObject(xmlItem.getElementName());
                        parseElement(subResult, headers, xmlItem, full, filterList);
                        result.addItem(subResult);
                    }
                }
                if (headers.size() > 0) {
                    result.setSubHeaders(buildHeadersPairList(headers, filterList));
                }
            }
        }
        return result;
    }

    /**
     * Elements with no attributes add nothing, not even text or placeholder columns, because both
     * branches sit inside the non-empty check.
     */
    private static void parseElement(ResponseObject result, Map<String, Integer> headers,
                                     XMLElement data, boolean full, List<String> filterList) {
        List<XMLAttribute> xmlAttributesList = data.getAttrs();
        if (xmlAttributesList != null && xmlAttributesList.size() > 0) {
            if (!full && filterList != null && !filterList.isEmpty()) {
                for (String fElement : filterList) {
                    // A trailing "?" marks the column as optional: "name?" looks up the attribute
                    // "name".
                    boolean optional = fElement.endsWith("?");
                    String filterElement = optional ? fElement.replaceAll("\\?$", "") : fElement;
                    // PCDATA stands for the element's text. It is stored only when that text is
                    // non-blank, and its header width comes from a PCDATA attribute if the element
                    // has one.
                    if ("PCDATA".equalsIgnoreCase(filterElement)) {
                        if (StringUtils.isNotBlank(data.getPCData())) {
                            result.setPcData(data.getPCData());
                            XMLAttribute pcDataAttribute = data.getAttribute("PCDATA");
                            addHeaderAttribute(headers, pcDataAttribute);
                        }
                        continue;
                    }
                    XMLAttribute attribute = data.getAttribute(filterElement);
                    if (attribute != null && StringUtils.isNotBlank(attribute.getName())) {
                        result.addAttribute(attribute.getName(), attribute.getValue());
                        addHeaderAttribute(headers, attribute);
                    } else {
                        // A required attribute that is missing still adds a header as wide as its
                        // name, so "owner" gives width 5 and the column appears for every row.
                        if (headers != null && !optional) {
                            addHeaderAttribute(headers, filterElement, "");
                        }
                    }
                }
            } else {
                for (XMLAttribute xmlAttribute : xmlAttributesList) {
                    if (StringUtils.isNotBlank(xmlAttribute.getName())) {
                        if ("PCDATA".equalsIgnoreCase(xmlAttribute.getName())) {
                            if (StringUtils.isNotBlank(data.getPCData())) {
                                result.setPcData(data.getPCData());
                                XMLAttribute pcDataAttribute = data.getAttribute("PCDATA");
                                addHeaderAttribute(headers, pcDataAttribute);
                            }
                            continue;
                        }
                        result.addAttribute(xmlAttribute.getName(), xmlAttribute.getValue());
                        addHeaderAttribute(headers, xmlAttribute);
                    }
                }
            }
        }
        // The attribute list is emptied only after its entries have been copied.
        if (xmlAttributesList != null) {
            xmlAttributesList.clear();
        }
    }

    private static void addHeaderAttribute(Map<String, Integer> headers, XMLAttribute xmlAttribute) {
        if (headers != null && xmlAttribute != null) {
            addHeaderAttribute(headers, xmlAttribute.getName(), xmlAttribute.getValue());
        }
    }

    /**
     * Example: "id" with value "7" first gets width 2 (its name length), and a later value "12345"
     * raises it to 5. Blank values never widen a column.
     */
    private static void addHeaderAttribute(Map<String, Integer> headers, String attributeName, String value) {
        if (headers.containsKey(attributeName)) {
            int maxWidth = headers.get(attributeName);
            if (StringUtils.isNotBlank(value) && maxWidth < value.length()) {
                headers.put(attributeName, value.length());
            }
        } else {
            int maxWidth = attributeName.length();
            if (StringUtils.isNotBlank(value) && maxWidth < value.length()) {
                maxWidth = value.length();
            }
            headers.put(attributeName, maxWidth);
        }
    }

    /**
     * With filters, headers follow the filter order, a trailing "?" is stripped, and names absent
     * from the map are dropped. Without filters, the map's own order is used; a null map gives
     * null.
     */
    private static List<Pair<String, Integer>> buildHeadersPairList(Map<String, Integer> data, List<String> filters) {
        List<Pair<String, Integer>> result = null;
        if (data != null) {
            result = new LinkedList<Pair<String, Integer>>();
            if (filters != null && !filters.isEmpty()) {
                for (String filter : filters) {
                    if (filter.endsWith("?")) {
                        filter = filter.substring(0, filter.length() - 1);
                    }
                    if (data.containsKey(filter)) {
                        result.add(new Pair<String, Integer>(filter, data.get(filter)));
                    }
                }
            } else {
                result = new LinkedList<Pair<String, Integer>>();
                for (Map.Entry<String, Integer> entry : data.entrySet()) {
                    result.add(new Pair<String, Integer>(entry.getKey(), entry.getValue()));
                }
            }
        }
        return result;
    }

    /**
     * A blank key or a null value is ignored, but an empty-string value is kept.
     */
    public void addAttribute(String key, String value) {
        if (StringUtils.isNotBlank(key) && value != null) {
            if (this.attributes == null) {
                this.attributes = new LinkedList<Pair<String, String>>();
            }
            this.attributes.add(new Pair<String, String>(key, value));
        }
    }

    /**
     * Null items are ignored; the list is recreated if it has been cleared to null.
     */
    public void addItem(ResponseObject item) {
        if (item != null) {
            if (this.items == null) {
                this.items = new LinkedList<ResponseObject>();
            }
            this.items.add(item);
        }
    }

    public String getName() {
        return name;
    }

    public String getPcData() {
        return pcData;
    }

    public void setPcData(String pcData) {
        this.pcData = pcData;
    }

    public List<Pair<String, String>> getAttributes() {
        return attributes;
    }

    public List<ResponseObject> getItems() {
        return items;
    }

    public List<Pair<String, Integer>> getHeaders() {
        return headers;
    }

    public void setHeaders(List<Pair<String, Integer>> headers) {
        this.headers = headers;
    }

    public List<Pair<String, Integer>> getSubHeaders() {
        return subHeaders;
    }

    public void setSubHeaders(List<Pair<String, Integer>> subHeaders) {
        this.subHeaders = subHeaders;
    }

    public String getCommentData() {
        return commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

}
