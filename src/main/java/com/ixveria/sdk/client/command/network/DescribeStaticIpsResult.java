/*
 * Holds the list of static IP address records from a describe response; the getter returns the
 * list field itself, not a copy.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.bean.ApiStaticIpAddress;

import java.util.List;

public class DescribeStaticIpsResult {

    private List<ApiStaticIpAddress> staticIpAddresses;

    public List<ApiStaticIpAddress> getStaticIpAddresses() {
        return staticIpAddresses;
    }
}
