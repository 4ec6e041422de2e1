/*
 * Checked API exception that also carries an Error object given at construction. The field is
 * final, and getError returns it unchanged, which is null if null was passed.
 */
package com.ixveria.sdk.client.exception;

import com.ixveria.sdk.client.bean.Error;

public class MaestroExecutionException extends MaestroApiException {

    private final Error error;

    public MaestroExecutionException(String message, Error error) {
        super(message);
        this.error = error;
    }

    public MaestroExecutionException(String message, Throwable throwable, Error error) {
        super(message, throwable);
        this.error = error;
    }

    public final Error getError() {
        return error;
    }
}
