/*
 * Result listing host infos; only a getter is declared, so nothing in this class assigns the list.
 */
package com.ixveria.sdk.client.command.ansible;

import com.ixveria.sdk.client.bean.ApiAnsibleHostInfo;

import java.util.List;

public class AnsibleInstanceResult {
    private List<ApiAnsibleHostInfo> hosts;

    public List<ApiAnsibleHostInfo> getHosts() {
        return hosts;
    }
}
