/*
 * Result naming the deleted properties as a set; only a getter is declared, and nothing in this
 * class assigns it.
 */
package com.ixveria.sdk.client.command.ansible;

import java.util.Set;

@SuppressWarnings("UnusedDeclaration")
public class DeleteAnsibleGroupPropertiesResult {
    private Set<String> deletedProperties;

    public Set<String> getDeletedProperties() {
        return deletedProperties;
    }
}
