/*
 * Top-level audit categories, with helpers that test whether a value is, or is not, among a given
 * list of categories.
 */
package com.ixveria.commons.bean.audit;

public enum AuditEventGroup {
    VIRT,
    HARDWARE,
    HPSM,
    USER,
    PERMISSION,
    BILLING,
    PROJECT,
    MAESTRO_STACK,
    INTEGRATION,
    ACS,
    JENKINS,
    DOCKER,
    AEM,
    SECURITY,
    ADMIN;

    /**
     * Returns false for a null or empty argument, so nin returns true in that case.
     */
    public boolean in(AuditEventGroup... groups) {
        if (groups == null || groups.length == 0) return false;
        for (AuditEventGroup group : groups) {
            if (this.equals(group)) return true;
        }
        return false;
    }

    public boolean nin(AuditEventGroup... groups) {
        return !in(groups);
    }
}
