/*
 * notNull throws IllegalArgumentException with the caller's message on null, and any other value,
 * even an empty one, passes.
 */
package com.ixveria.sdk.utils;

/**
 * Argument checks of the SDK.
 */
public final class Assert {

    private Assert() {
    }

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
