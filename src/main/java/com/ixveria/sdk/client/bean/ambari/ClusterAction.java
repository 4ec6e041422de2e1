/*
 * Defines four cluster actions, resolves one from text without regard to case through a lookup map
 * built once in the static block, and tests whether an action belongs to a given group.
 */
package com.ixveria.sdk.client.bean.ambari;

import com.ixveria.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public enum ClusterAction {
    CREATE,
    DESCRIBE,
    START,
    STOP;

    /**
     * Keys are the lower-cased constant names, so "create", "describe", "start" and "stop" are the
     * only keys.
     */
    private static final Map<String, ClusterAction> TYPE_MAP;

    static {
        TYPE_MAP = new HashMap<String, ClusterAction>();
        for (ClusterAction type : ClusterAction.values()) {
            TYPE_MAP.put(type.name().toLowerCase(), type);
        }
    }

    /**
     * Text that fails isNotBlank returns null, as does text that matches no constant; "Start"
     * lower-cases to "start" and gives START.
     */
    public static ClusterAction getByDisplayName(String displayName) {
        if (StringUtils.isNotBlank(displayName)) {
            return TYPE_MAP.get(displayName.toLowerCase());
        }
        return null;
    }

    /**
     * A null or empty argument list returns false, so nin returns true for it.
     */
    public boolean in(ClusterAction... actions) {
        if (actions == null || actions.length == 0) {
            return false;
        }

        for (ClusterAction action : actions) {
            if (this.equals(action)) {
                return true;
            }
        }
        return false;
    }

    public boolean nin(ClusterAction... actions) {
        return !in(actions);
    }

    @Override
    public String toString() {
        return name();
    }
}
