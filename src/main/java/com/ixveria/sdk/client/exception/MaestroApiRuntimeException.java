/*
 * Unchecked counterpart of MaestroApiException. The client constructor throws it when the SDK
 * version cannot be determined.
 */
package com.ixveria.sdk.client.exception;

public class MaestroApiRuntimeException extends RuntimeException {

    public MaestroApiRuntimeException(String message) {
        super(message);
    }

    public MaestroApiRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
