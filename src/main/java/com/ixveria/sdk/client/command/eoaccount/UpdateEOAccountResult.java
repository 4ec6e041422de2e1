/*
 * Result holder returning one account through a getter, with no setter.
 */
package com.ixveria.sdk.client.command.eoaccount;

import com.ixveria.sdk.client.bean.ApiEOAccount;

public class UpdateEOAccountResult {

    private ApiEOAccount eoAccount;

    public ApiEOAccount getEOAccount() {
        return eoAccount;
    }

}
