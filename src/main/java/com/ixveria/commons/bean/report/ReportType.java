/*
 * Lists report kinds, each with a lowercase name used to look the constant up from text.
 */
package com.ixveria.commons.bean.report;

public enum ReportType {

    QUOTA("quota"),
    TOTAL("total"),
    SUBTOTAL("subtotal"),
    RESOURCE("resource"),
    HOURLY("hourly"),
    HARDWARE("hardware"),
    MULTI_PROJECT("multi_project");

    private final String name;

    ReportType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the lowercase name exactly and with case counted, so "quota" gives QUOTA while
     * "QUOTA" or null gives null.
     */
    public static ReportType fromName(String name) {
        ReportType foundReportType = null;
        for(ReportType reportType: values()) {
            if (reportType.name.equals(name)) {
                foundReportType = reportType;
                break;
            }
        }
        return foundReportType;
    }
}
