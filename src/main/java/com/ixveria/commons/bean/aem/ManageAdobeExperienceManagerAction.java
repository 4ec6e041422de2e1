/*
 * Enumerates five actions, each tied to a lowercase hyphenated word, and resolves such a word to
 * its constant ignoring case, returning null when nothing matches.
 */
package com.ixveria.commons.bean.aem;

import org.apache.commons.lang.StringUtils;

public enum ManageAdobeExperienceManagerAction {

    DESCRIBE("describe"),
    ACTIVATE_CLUSTER("activate-cluster"),
    ATTACH_PUBLISH("attach-publish"),
    DEACTIVATE_CLUSTER("deactivate-cluster"),
    DETACH_PUBLISH("detach-publish");

    /**
     * Cached once because values() builds a new array on every call.
     */
    private static final ManageAdobeExperienceManagerAction[] ACTIONS = values();

    private final String value;

    ManageAdobeExperienceManagerAction(String value) {
        this.value = value;
    }

    public static ManageAdobeExperienceManagerAction from(String value) {
        // Only null and empty are caught here; whitespace-only input falls through, matches
        // nothing and also yields null.
        if (StringUtils.isEmpty(value)) {
            return null;
        }

        for (ManageAdobeExperienceManagerAction action : ACTIONS) {
            if (action.value.equalsIgnoreCase(value)) {
                return action;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }

    public static void main(String[] args) {
        System.out.println(ATTACH_PUBLISH.value.equalsIgnoreCase("attach-publish"));
    }

}
