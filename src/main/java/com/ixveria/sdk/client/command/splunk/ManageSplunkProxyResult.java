/*
 * Mutable holder for the Splunk proxy info list used as the result of the proxy commands; the list
 * stays null until setSplunkProxyInfos is called.
 */
package com.ixveria.sdk.client.command.splunk;

import com.ixveria.sdk.client.bean.splunk.ApiSplunkProxyInfo;

import java.util.List;

public class ManageSplunkProxyResult {
    private List<ApiSplunkProxyInfo> splunkProxyInfos;

    public List<ApiSplunkProxyInfo> getSplunkProxyInfos() {
        return splunkProxyInfos;
    }

    public void setSplunkProxyInfos(List<ApiSplunkProxyInfo> splunkProxyInfos) {
        this.splunkProxyInfos = splunkProxyInfos;
    }
}
