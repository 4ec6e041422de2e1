/*
 * Tells whether this ownership constant is among the given ones: in scans the varargs array for an
 * equal constant, skipping null entries, and nin is its exact negation, so nin() with no arguments
 * is true.
 */
package com.ixveria.commons.bean.instance.hwu;

public enum HardwareOwnership {
    PROJECT,
    CUSTOMER,
    EPAM;

    public boolean in(HardwareOwnership... ownerships) {
        if (ownerships == null || ownerships.length == 0) {
            return false;
        }

        for (HardwareOwnership ownership : ownerships) {
            if (ownership == null) {
                continue;
            }

            if (ownership.equals(this)) {
                return true;
            }
        }

        return false;
    }

    public boolean nin(HardwareOwnership... ownerships) {
        return !in(ownerships);
    }
}
