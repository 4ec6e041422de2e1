/*
 * Checked exception thrown by the client's execute methods, either directly or wrapping the
 * underlying cause.
 */
package com.ixveria.sdk.client.exception;

public class MaestroApiException extends Exception {

    public MaestroApiException(String message) {
        super(message);
    }

    public MaestroApiException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
