/*
 * Carries the static IP address record returned by an allocation request.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.bean.ApiStaticIpAddress;

public class AllocateStaticIpResult {

    private ApiStaticIpAddress staticIpAddress;

    public ApiStaticIpAddress getStaticIpAddress() {
        return staticIpAddress;
    }

}
