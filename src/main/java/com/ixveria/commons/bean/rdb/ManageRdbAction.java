/*
 * Names the describe, install and remove actions on relational databases, with a case-insensitive
 * lookup from text.
 */
package com.ixveria.commons.bean.rdb;

public enum ManageRdbAction {

    DESCRIBE,

    INSTALL,

    REMOVE;

    /**
     * Cached once because each values() call returns a fresh copy of the array.
     */
    private static final ManageRdbAction[] VALUES = values();

    /**
     * Matches ignoring case, e.g. "install" gives INSTALL; a null or unknown value matches nothing
     * and yields null.
     */
    public static ManageRdbAction from(String value) {
        for (ManageRdbAction action : VALUES) {
            if (action.name().equalsIgnoreCase(value)) {
                return action;
            }
        }
        return null;
    }
}
