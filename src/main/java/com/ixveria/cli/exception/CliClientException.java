package com.ixveria.cli.exception;

/**
 * Thrown when a command cannot do its work on the client side.
 */
public class CliClientException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CliClientException(String message) {
        super(message);
    }
}
