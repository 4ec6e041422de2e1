/*
 * Carries a year and a month for the describeBillingMonth call, both fixed at construction and
 * exposed through getters.
 */
package com.ixveria.sdk.client.command.billing;

import com.ixveria.sdk.client.command.BaseCommand;

/**
 * Reads the billing month of the given year and month.
 */
public class DescribeBillingMonth extends BaseCommand<DescribeBillingMonthResult> {

    private final Integer year;
    private final Integer month;

    /**
     * The int arguments are boxed into Integer fields, so the getters never return null. There is
     * no range check, so a month of 0 or 13 is stored as given.
     */
    public DescribeBillingMonth(int year, int month) {
        super("describeBillingMonth", DescribeBillingMonthResult.class);
        this.year = year;
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }
}
