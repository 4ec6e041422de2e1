package com.ixveria.sdk.client.exception;

/**
 * Checked. The response handlers throw it when the server answers with HTTP 420, i.e. CLI actions
 * and API calls to it are not allowed.
 */
public class ActionNotAllowedException extends MaestroApiException {

    public ActionNotAllowedException(String message) {
        super(message);
    }

}
