/*
 * A table column parsed from a filter: the bean field name, whether a trailing "?" marked it
 * optional, and a width that starts as the length of the name.
 */
package com.ixveria.cli.service.provider;

public class Header {

    private final String field;

    private final Boolean optional;

    private int size;

    public Header(String field, Boolean optional, int size) {
        this.field = field;
        this.optional = optional;
        this.size = size;
    }

    public String getField() {
        return field;
    }

    public Boolean getOptional() {
        return optional;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
