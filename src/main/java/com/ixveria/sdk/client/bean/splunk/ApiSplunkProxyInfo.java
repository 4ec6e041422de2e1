/*
 * Describes a proxy endpoint: its proxy and target URLs, an endpoint name, and a maximum and a
 * current quota, all held as mutable properties.
 */
package com.ixveria.sdk.client.bean.splunk;

public class ApiSplunkProxyInfo {
    private String proxyURL;
    private String splunkURL;
    private String endpointName;
    private int maxQuota;
    private int currentQuota;

    public String getProxyURL() {
        return proxyURL;
    }

    public void setProxyURL(String proxyURL) {
        this.proxyURL = proxyURL;
    }

    public String getSplunkURL() {
        return splunkURL;
    }

    public void setSplunkURL(String splunkURL) {
        this.splunkURL = splunkURL;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public int getMaxQuota() {
        return maxQuota;
    }

    public void setMaxQuota(int maxQuota) {
        this.maxQuota = maxQuota;
    }

    /**
     * The stored int is widened to long on return, while the setter and maxQuota use int, so
     * values read back are always within int range.
     */
    public long getCurrentQuota() {
        return currentQuota;
    }

    public void setCurrentQuota(int currentQuota) {
        this.currentQuota = currentQuota;
    }
}
