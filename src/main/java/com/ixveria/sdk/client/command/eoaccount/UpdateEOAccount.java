/*
 * Command for updateEOAccount that takes an account id plus the same sets and description as
 * AddEOAccount, all fixed at construction.
 */
package com.ixveria.sdk.client.command.eoaccount;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class UpdateEOAccount extends BaseCommand<UpdateEOAccountResult> {

    public static final String API_METHOD_NAME = "updateEOAccount";


    /**
     * The fields are not final, yet no setter exists, so the constructor is the only place in this
     * class that assigns them.
     */
    private String accountId;
    private Set<String> pmcCodes;
    private String description;
    private Set<String> contacts;

    public UpdateEOAccount(String accountId, Set<String> pmcCodes, String description, Set<String> contacts) {
        super(UpdateEOAccountResult.class);
        this.accountId = accountId;
        this.pmcCodes = pmcCodes;
        this.description = description;
        this.contacts = contacts;
    }


    public String getAccountId() {
        return accountId;
    }


    public Set<String> getPmcCodes() {
        return pmcCodes;
    }

    public String getDescription() {
        return description;
    }

    public Set<String> getContacts() {
        return contacts;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
