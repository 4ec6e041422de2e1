package com.ixveria.sdk.client.bean;

/**
 * The outcome of one command run while a Maestro stack was processed.
 */
public class ApiMaestroCommandExecutionInfo {
    private String command;
    private ApiMaestroStackCommandStatus status;
    private String message;

    public String getCommand() {
        return command;
    }

    public ApiMaestroStackCommandStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
