/*
 * Emptiness tests that accept null: null counts as empty, so isEmpty(null) is true and
 * isNotEmpty(null) is false.
 */
package com.ixveria.sdk.utils;

import java.util.Collection;

/**
 * Collection helpers of the SDK.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
