package com.ixveria.cli.bean;

/**
 * One project contact row: its type (Primary or Secondary) and the contact email.
 */
public class ApiProjectContact {
    private final String contactType;
    private final String contact;

    public ApiProjectContact(String contactType, String contact) {
        this.contactType = contactType;
        this.contact = contact;
    }

    public String getContactType() {
        return contactType;
    }

    public String getContact() {
        return contact;
    }
}
