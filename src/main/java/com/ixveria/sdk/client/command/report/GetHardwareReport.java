/*
 * Immutable command asking for a hardware report for one zone and a set of projects, on a date
 * given as year, month and day. It only carries these values and returns getHardwareReport as its
 * API method, with GetHardwareReportResult as its result type.
 */
package com.ixveria.sdk.client.command.report;

import com.ixveria.sdk.client.command.BaseCommand;

import java.util.Set;

public class GetHardwareReport extends BaseCommand<GetHardwareReportResult> {
    public static final String API_METHOD_NAME = "getHardwareReport";

    private final String zone;
    private final Set<String> projects;
    /**
     * The date parts are boxed Integers, so any of them may be null; the constructor stores them
     * without checks.
     */
    private final Integer year;
    private final Integer month;
    private final Integer day;

    public GetHardwareReport(String zone, Set<String> projects, Integer year, Integer month, Integer day) {
        super(GetHardwareReportResult.class);
        this.zone = zone;

        // The set is kept by reference, so later changes by the caller show through getProjects.
        this.projects = projects;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Set<String> getProjects() {
        return projects;
    }

    public String getZone() {
        return zone;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getDay() {
        return day;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
