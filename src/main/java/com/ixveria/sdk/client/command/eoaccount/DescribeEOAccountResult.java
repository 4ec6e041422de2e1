/*
 * Result holder with a list of accounts, readable through a getter, with no setter.
 */
package com.ixveria.sdk.client.command.eoaccount;

import com.ixveria.sdk.client.bean.ApiEOAccount;

import java.util.List;

public class DescribeEOAccountResult {

    private List<ApiEOAccount> eoAccounts;

    public List<ApiEOAccount> getEOAccounts() {
        return eoAccounts;
    }

}
