/*
 * JCommander converter that turns a report type name into a ReportType through
 * ReportType.fromName, and rejects any name it cannot resolve with a ValidationException listing
 * the accepted names.
 */
package com.ixveria.commons.cli.converter;

import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.bean.report.ReportType;
import com.ixveria.commons.cli.validator.ValidationException;

public class ReportTypeConverter implements IStringConverter<ReportType> {
	@Override
	public ReportType convert(String value) {
		ReportType reportType = ReportType.fromName(value);

		if (reportType == null) {
			throw new ValidationException("Unknown report type: " + value + ". Use one of the [total, subtotal, resource, hourly, quota]");
		}

		return reportType;
	}
}
