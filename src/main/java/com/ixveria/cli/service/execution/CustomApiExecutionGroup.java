/*
 * Maps a managed service type to the custom API execution group that handles it; callers look up a
 * group by service type and pass it to the factory that builds its executor.
 */
package com.ixveria.cli.service.execution;

import com.ixveria.cli.bean.ManageServiceType;

public enum CustomApiExecutionGroup {
    MESSAGING(ManageServiceType.MESSAGING, "Messaging");

    /**
     * Cached once because values() returns a new array on every call.
     */
    private static CustomApiExecutionGroup[] VALUES = values();

    private final String name;
    private final ManageServiceType serviceType;

    CustomApiExecutionGroup(ManageServiceType serviceType, String name) {
        this.serviceType = serviceType;
        this.name = name;
    }

    /**
     * A linear scan. A null or unmatched service type throws a RuntimeException instead of
     * returning null.
     */
    public static CustomApiExecutionGroup byServiceType(ManageServiceType serviceType) {
        for (CustomApiExecutionGroup group : VALUES) {
            if (group.serviceType != null && group.serviceType == serviceType) {
                return group;
            }
        }

        throw new RuntimeException("Custom API group not found.");
    }

    public String getName() {
        return name;
    }
}
