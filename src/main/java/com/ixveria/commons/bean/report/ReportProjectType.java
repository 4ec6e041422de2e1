/*
 * Maps a requested project report scope to a constant, with a lowercase name kept for each. The
 * lookup prefers ACCOUNT for account reports and otherwise falls back to SINGLE_PROJECT.
 */
package com.ixveria.commons.bean.report;

import org.apache.commons.lang.StringUtils;

public enum ReportProjectType {
    ACTIVE("active"),
    INACTIVE("inactive"),
    NOT_PMC("not_pmc"),
    ALL_PERSONAL("all_personal"),
    ACCOUNT("account"),
    SINGLE_PROJECT("single_project"),
    ADJUSTMENT("projects_adjustments");
	
	/**
	 * Only these five constants can be found by text; ACCOUNT and SINGLE_PROJECT are reached only
	 * through the two fallback branches.
	 */
	private static final ReportProjectType[] values = new ReportProjectType[] {
			ACTIVE, INACTIVE, NOT_PMC, ALL_PERSONAL, ADJUSTMENT
	};

    private String name;

    ReportProjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Compares against the constant name, not getName: "not_pmc" gives NOT_PMC and "adjustment"
     * gives ADJUSTMENT, but "projects_adjustments", blank or null input gives SINGLE_PROJECT.
     */
    public static ReportProjectType getReportProjectType(String project, boolean accountReport) {
        if (accountReport) return ACCOUNT;
        if (StringUtils.isNotBlank(project)) {
            for(ReportProjectType value: values) {
                if (StringUtils.equalsIgnoreCase(value.name(), project)) {
                    return value;
                }
            }
        }
        return SINGLE_PROJECT;
    }
}
