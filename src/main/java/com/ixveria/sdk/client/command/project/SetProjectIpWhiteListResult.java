/*
 * Holds the IP list sent back after setting the whitelist. It is plain strings, unlike the
 * deletion result's entries.
 */
package com.ixveria.sdk.client.command.project;

import java.util.Set;

public class SetProjectIpWhiteListResult {
    private Set<String> ipList;

    public Set<String> getIpList() {
        return ipList;
    }
}
