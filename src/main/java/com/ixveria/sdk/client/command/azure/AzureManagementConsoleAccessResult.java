/*
 * Holds the portal access data from an Azure portal access request and exposes it through one
 * getter.
 */
package com.ixveria.sdk.client.command.azure;

import com.ixveria.sdk.client.bean.ApiAzurePortalAccess;

/**
 * Azure Portal Access result object.
 *
 */
public class AzureManagementConsoleAccessResult {
    private ApiAzurePortalAccess portalAccess;

    public ApiAzurePortalAccess getPortalAccess() {
        return portalAccess;
    }
}
