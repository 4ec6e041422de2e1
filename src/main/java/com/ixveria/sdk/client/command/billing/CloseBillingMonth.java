/*
 * Describes the closeBillingMonth command for one year and month, which are fixed at construction,
 * plus optional flags that are changed through setters. The constructor gives BaseCommand the
 * command name and CloseBillingMonthResult as the result type.
 */
package com.ixveria.sdk.client.command.billing;

import com.ixveria.sdk.client.command.BaseCommand;

public class CloseBillingMonth extends BaseCommand<CloseBillingMonthResult> {
    /**
     * Boxed from the constructor's int arguments, so year and month are never null; no range check
     * is made, so a month of 13 is kept as given.
     */
    private final Integer year;
    private final Integer month;
    /**
     * All six flags default to false, so a command built with only a year and month skips nothing,
     * sends no account reports and is not forced.
     */
    private boolean skipInstances;
    private boolean skipAwsAccounts;
    private boolean skipAwsCommonCostsProjects;
    private boolean skipEoBillingGaps;
    private boolean sendAccountReports;
    private boolean force;

    public CloseBillingMonth(int year, int month) {
        super("closeBillingMonth", CloseBillingMonthResult.class);
        this.year = year;
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    public boolean getSkipInstances() {
        return skipInstances;
    }

    public void setSkipInstances(boolean skipInstances) {
        this.skipInstances = skipInstances;
    }

    public boolean getSkipAwsAccounts() {
        return skipAwsAccounts;
    }

    public void setSkipAwsAccounts(boolean skipAwsAccounts) {
        this.skipAwsAccounts = skipAwsAccounts;
    }

    public boolean getSkipAwsCommonCostsProjects() {
        return skipAwsCommonCostsProjects;
    }

    public void setSkipAwsCommonCostsProjects(boolean skipAwsCommonCostsProjects) {
        this.skipAwsCommonCostsProjects = skipAwsCommonCostsProjects;
    }

    public boolean getSkipEoBillingGaps() {
        return skipEoBillingGaps;
    }

    public void setSkipEoBillingGaps(boolean skipEoBillingGaps) {
        this.skipEoBillingGaps = skipEoBillingGaps;
    }

    public boolean getSendAccountReports() {
        return sendAccountReports;
    }

    public void setSendAccountReports(boolean sendAccountReports) {
        this.sendAccountReports = sendAccountReports;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
