/*
 * Checked API exception for a region under maintenance. It holds nothing beyond the message and
 * the optional cause.
 */
package com.ixveria.sdk.client.exception;

public class RegionUnderMaintenanceException extends MaestroApiException {

    public RegionUnderMaintenanceException(String message) {
        super(message);
    }

    public RegionUnderMaintenanceException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
