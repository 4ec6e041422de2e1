package com.ixveria.sdk.client.support;

import java.lang.reflect.Field;

/**
 * Reads String fields of a command object by reflection.
 */
public final class CommandFieldsExtractor {

    private CommandFieldsExtractor() {
    }

    /**
     * Returns the value of the named field, looked up in the command's class and then in its
     * superclasses. Null when no such field exists or it does not hold a String.
     */
    public static String extractField(Object command, String fieldName) {
        for (Class<?> type = command.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(command);
                return value instanceof String ? (String) value : null;
            } catch (NoSuchFieldException e) {
                // not declared here, look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

}
