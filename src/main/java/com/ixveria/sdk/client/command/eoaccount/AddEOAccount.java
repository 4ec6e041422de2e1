/*
 * Command for addEOAccount whose three inputs, two string sets and a description, are fixed when
 * it is built and exposed only through getters.
 */
package com.ixveria.sdk.client.command.eoaccount;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class AddEOAccount extends BaseCommand<AddEOAccountResult> {

    public static final String API_METHOD_NAME = "addEOAccount";


    /**
     * The sets are stored by reference, so later changes the caller makes to them show through the
     * getters.
     */
    private Set<String> pmcCodes;
    private String description;
    private Set<String> contacts;

    public AddEOAccount(Set<String> pmcCodes, String description, Set<String> contacts) {
        super(AddEOAccountResult.class);
        this.pmcCodes = pmcCodes;
        this.description = description;
        this.contacts = contacts;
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
