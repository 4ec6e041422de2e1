package com.ixveria.cli.command.ansible;

import com.ixveria.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Ansible hosts actions.
 */
public enum AnsibleHostsAction {

    INCLUDE,
    EXCLUDE,
    DESCRIBE;

    /**
     * Keys are lower-cased constant names, so lookups must lower-case their input too.
     */
    private static Map<String, AnsibleHostsAction> values;

    static {
        values = new HashMap<>();
        for (AnsibleHostsAction type : AnsibleHostsAction.values()) {
            values.put(type.name().toLowerCase(), type);
        }
    }

    /**
     * Finds action by name, case-insensitive.
     *
     * @param displayName - name of the action, e.g. "include" = INCLUDE
     * @return instance or null if no item found
     */
    public static AnsibleHostsAction getByDisplayName(String displayName) {
        // Blank or null input returns null without a lookup. For example, "Include" resolves to
        // INCLUDE.
        if (StringUtils.isNotBlank(displayName)) {
            return values.get(displayName.toLowerCase());
        }
        return null;
    }
}
