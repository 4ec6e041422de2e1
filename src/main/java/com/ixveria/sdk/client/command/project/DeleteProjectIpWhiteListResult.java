/*
 * Holds a whitelist deletion's response, the deleted-IP entries, read through getDeletedIps. It
 * has no setter, so within this class the set stays null.
 */
package com.ixveria.sdk.client.command.project;

import com.ixveria.sdk.client.bean.ApiDeletedIpList;

import java.util.Set;

public class DeleteProjectIpWhiteListResult {
    private Set<ApiDeletedIpList> deletedIps;

    public Set<ApiDeletedIpList> getDeletedIps() {
        return deletedIps;
    }
}
