/*
 * Command for deleteEOAccount that identifies its target by account id alone, set in the
 * constructor; its result type is DeleteEOAccountResult.
 */
package com.ixveria.sdk.client.command.eoaccount;

import com.ixveria.sdk.client.command.BaseCommand;

public class DeleteEOAccount extends BaseCommand<DeleteEOAccountResult> {

    public static final String API_METHOD_NAME = "deleteEOAccount";

    private String accountId;

    public DeleteEOAccount(String accountId) {
        super(DeleteEOAccountResult.class);
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
