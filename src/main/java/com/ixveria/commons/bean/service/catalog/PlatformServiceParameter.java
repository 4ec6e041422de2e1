/*
 * Holds a name, description and default value in final fields that only the constructor sets.
 * equals and hashCode both use all three fields in the same order, so equal objects give equal
 * hash codes and can serve in hash-based collections.
 */
package com.ixveria.commons.bean.service.catalog;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A parameter a platform service accepts on activation, with its description and default value.
 * Equal when all three values are equal.
 */
public class PlatformServiceParameter {

    private final String name;
    private final String description;
    private final String defaultValue;

    public PlatformServiceParameter(String name, String description, String defaultValue) {
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is compared rather than using instanceof, so an instance of a subclass never
        // equals a plain PlatformServiceParameter.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlatformServiceParameter that = (PlatformServiceParameter) o;

        // EqualsBuilder treats two nulls as equal, so parameters that both lack a description or a
        // default value can still match.
        return new EqualsBuilder().append(name, that.name).append(description, that.description)
                .append(defaultValue, that.defaultValue).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(name).append(description).append(defaultValue).toHashCode();
    }
}
