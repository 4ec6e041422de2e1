/*
 * Lists the create, delete and describe actions for Ansible groups and looks them up by name
 * regardless of case.
 */
package com.ixveria.cli.command.ansible;

import com.ixveria.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public enum AnsibleGroupsAction {
    CREATE,
    DELETE,
    DESCRIBE;

    /**
     * Keyed by the lowercased constant name and filled once by the static block.
     */
    private static Map<String, AnsibleGroupsAction> values = new HashMap<>();

    static {
        for (AnsibleGroupsAction type : AnsibleGroupsAction.values()) {
            values.put(type.name().toLowerCase(), type);
        }
    }

    /**
     * Blank or unknown names return null; "Delete" returns DELETE.
     */
    public static AnsibleGroupsAction getByDisplayName(String displayName) {
        if (StringUtils.isNotBlank(displayName)) {
            return values.get(displayName.toLowerCase());
        }
        return null;
    }
}
