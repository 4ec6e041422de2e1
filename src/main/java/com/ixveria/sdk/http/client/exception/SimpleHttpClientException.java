package com.ixveria.sdk.http.client.exception;

/**
 * Checked. Thrown when an HTTP request cannot be executed. It is not a MaestroApiException, so
 * callers can tell it apart and wrap it with the name of the failed call.
 */
public class SimpleHttpClientException extends Exception {

    public SimpleHttpClientException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
