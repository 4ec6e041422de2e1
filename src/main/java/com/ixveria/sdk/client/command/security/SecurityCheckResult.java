/*
 * Holds a list of instance ids that can be read through the getter but not set here.
 */
package com.ixveria.sdk.client.command.security;

import java.util.List;

public class SecurityCheckResult {
    private List<String> instanceIds;

    public List<String> getInstanceIds() {
        return instanceIds;
    }
}
