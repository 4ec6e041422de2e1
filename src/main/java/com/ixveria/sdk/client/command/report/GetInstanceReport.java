/*
 * Command for a report on one instance in a zone and project for a given month, with an optional
 * day. A tag can only be supplied after construction, through setTag. getMethodName returns
 * getInstanceReport.
 */
package com.ixveria.sdk.client.command.report;

import com.ixveria.sdk.client.command.BaseCommand;

public class GetInstanceReport extends BaseCommand<GetInstanceReportResult> {
    public static final String API_METHOD_NAME = "getInstanceReport";

    private final String project;
    private String zone;
    /**
     * The constructor doesn't set this, so it stays null unless setTag is called.
     */
    private String tag;
    /**
     * Year and month are primitive ints and can never be null, while day is a boxed Integer that
     * may be left null.
     */
    private final int year;
    private final int month;
    private final Integer day;
    private String instanceId;

    public GetInstanceReport(String zone, String project, String instanceId, int year, int month, Integer day) {
        super(GetInstanceReportResult.class);
        this.zone = zone;
        this.project = project;
        this.instanceId = instanceId;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getProject() {
        return project;
    }

    public String getZone() {
        return zone;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public Integer getDay() {
        return day;
    }

    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
