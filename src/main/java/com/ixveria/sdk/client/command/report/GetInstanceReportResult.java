/*
 * Read-only view of an instance report: the date parts, zone, project, instance, tag and a total
 * price, exposed through getters only.
 */
package com.ixveria.sdk.client.command.report;

import java.math.BigDecimal;

public class GetInstanceReportResult {
    private Integer year;
    private Integer month;
    private Integer day;
    private String zone;
    private String project;
    private String instance;
    private String tag;
    /**
     * BigDecimal holds the total as an exact decimal, with no binary floating-point rounding.
     */
    private BigDecimal totalPrice;


    public Integer getYear() {
        return year;
    }


    public Integer getMonth() {
        return month;
    }

    public Integer getDay() {
        return day;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getInstance() {
        return instance;
    }

    public String getTag() {
        return tag;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }



}
