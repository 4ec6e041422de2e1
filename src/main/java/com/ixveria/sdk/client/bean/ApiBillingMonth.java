/*
 * Read-only holder for a billing month's date, status and status description; no setter or
 * constructor assigns the fields.
 */
package com.ixveria.sdk.client.bean;

import java.util.Date;

public class ApiBillingMonth {
    private Date month;
    private String status;
    private String statusDescription;

    public Date getMonth() {
        return this.month;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatusDescription() {
        return this.statusDescription;
    }

}
