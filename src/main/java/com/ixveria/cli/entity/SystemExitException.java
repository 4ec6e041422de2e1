package com.ixveria.cli.entity;

/**
 * Carries the exit code of the program from the place that stops it up to CliApp, which returns
 * the code instead of ending the VM.
 */
public class SystemExitException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public SystemExitException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
