/*
 * Checked API exception for maintenance. MessagingResponseHandler throws it for an HTTP 302
 * response whose body yields no error object.
 */
package com.ixveria.sdk.client.exception;

public class MaintenanceInProgressException extends MaestroApiException {

    public MaintenanceInProgressException(String message) {
        super(message);
    }

    public MaintenanceInProgressException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
