/*
 * Kinds of billable resource, with a null-returning lookup from a name string.
 */
package com.ixveria.commons.bean.billing3;

import org.apache.commons.lang.StringUtils;

public enum BillableResourceType {
    INSTANCE,
    HARDWARE,
    VOLUME,
    CHECKPOINT,
    MACHINE_IMAGE,
    SERVICE;

    /**
     * Cached once, because values() returns a new array on every call.
     */
    private static final BillableResourceType[] VALUES = values();

    /**
     * Matching is exact and case-sensitive: "VOLUME" gives VOLUME, while "volume" or a blank
     * string gives null rather than an exception.
     */
    public static BillableResourceType of(String string) {
        if (StringUtils.isBlank(string)) {
            return null;
        }
        for (BillableResourceType value : VALUES) {
            if (value.name().equals(string)) {
                return value;
            }
        }

        return null;
    }
}
