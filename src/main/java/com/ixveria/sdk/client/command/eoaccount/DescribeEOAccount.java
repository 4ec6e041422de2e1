/*
 * Command for describeEOAccount taking one set of contacts, stored by reference and readable
 * through a getter, with a list of accounts as its result type.
 */
package com.ixveria.sdk.client.command.eoaccount;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class DescribeEOAccount extends BaseCommand<DescribeEOAccountResult> {

    public static final String API_METHOD_NAME = "describeEOAccount";
    private Set<String> contacts;

    public DescribeEOAccount(Set<String> contacts) {
        super(DescribeEOAccountResult.class);
        this.contacts = contacts;
    }


    public Set<String> getContacts() {
        return contacts;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
