/*
 * Holds one ApiBillingMonth, exposed read-only; nothing in this class assigns it.
 */
package com.ixveria.sdk.client.command.billing;

import com.ixveria.sdk.client.bean.ApiBillingMonth;

public class DescribeBillingMonthResult {
    private ApiBillingMonth billingMonth;

    public ApiBillingMonth getBillingMonth() {
        return billingMonth;
    }
}
