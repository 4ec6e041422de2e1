/*
 * Lists the three actions of the group-properties command and maps user-typed names to them
 * without regard to case.
 */
package com.ixveria.cli.command.ansible;

import com.ixveria.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public enum AnsibleGroupPropertiesAction {
    DESCRIBE,
    SET,
    DELETE;

    /**
     * Keyed by the lowercased constant name, filled once in the static block below.
     */
    private static Map<String, AnsibleGroupPropertiesAction> values = new HashMap<>();

    static {
        for (AnsibleGroupPropertiesAction type : AnsibleGroupPropertiesAction.values()) {
            values.put(type.name().toLowerCase(), type);
        }
    }

    /**
     * Lowercases the input before lookup, so "Set" and "SET" both give SET. Blank input and
     * unknown names both return null.
     */
    public static AnsibleGroupPropertiesAction getByDisplayName(String displayName) {
        if (StringUtils.isNotBlank(displayName)) {
            return values.get(displayName.toLowerCase());
        }
        return null;
    }
}
