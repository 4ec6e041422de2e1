package com.ixveria.sdk.client.command.report;

/**
 * Carries no data; the report itself is sent to the user by email.
 */
public class GetHardwareReportResult {
}
