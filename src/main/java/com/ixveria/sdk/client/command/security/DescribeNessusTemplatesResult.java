/*
 * Holds the template policy info list for the Nessus template command; the list is fixed at
 * construction, has no setter and is returned by reference.
 */
package com.ixveria.sdk.client.command.security;

import com.ixveria.sdk.client.bean.security.ApiTemplatePolicyInfo;

import java.util.List;

public class DescribeNessusTemplatesResult {
    private List<ApiTemplatePolicyInfo> apiTemplatePolicyInfos;
    public DescribeNessusTemplatesResult(List<ApiTemplatePolicyInfo> apiTemplatePolicyInfos){
        this.apiTemplatePolicyInfos=apiTemplatePolicyInfos;
    }

    public List<ApiTemplatePolicyInfo> getApiTemplatePolicyInfos(){
        return this.apiTemplatePolicyInfos;
    }
}
