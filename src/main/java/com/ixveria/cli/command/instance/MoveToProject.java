/*
 * Moves one instance to another project through the SDK. execute sets credentials from the common
 * params, sends a move request built from the project and instance ID, and prints a one-line
 * message made by buildResponse. A null result and an API exception both print a message and then
 * call SystemExitHandler.exit(1), so the process ends with a failing code in either case.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.system.MoveToProjectResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

/**
 * Provides commands for move of the instances between projects.
 *
 */
public class MoveToProject extends AbstractCommand {

    /**
     * Both options are required, so JCommander rejects the command before execute when either one
     * is missing.
     */
    @Parameter(names = { "-i", "--instance" }, description = "Instance ID to migrate.", required = true)
    protected String instanceId;

    @Parameter(names = { "-p", "--project" }, description = "Destination project", required = true)
    protected String project;

    public MoveToProject(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                // The SDK request takes the destination project first and the instance ID second.
                MoveToProjectResult result = apiExecutionService.execute(new com.ixveria.sdk.client.command.system.MoveToProject(project, instanceId));
                if (result != null) {
                    cliOutputService.printSuccess("success", buildResponse(result));
                } else {
                    // This is reported through printSuccess, but the exit call that follows still
                    // marks the run as failed.
                    cliOutputService.printSuccess("success", "No execution response received.");
                    SystemExitHandler.exit(1);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "moveToProject" };
    }

    /**
     * Builds the message from the values the server returned, not from the command-line options.
     * For example, a result with instance i-1, from A and to B gives "Instance i-1 migration
     * process has been started from project A to project B."
     */
    private String buildResponse(MoveToProjectResult result) {
        StringBuilder builder = new StringBuilder();
        builder.append("Instance ");
        builder.append(result.getInstanceId());
        builder.append(" migration process has been started from project ");
        builder.append(result.getFromProject());
        builder.append(" to project ");
        builder.append(result.getToProject());
        builder.append(".");
        return builder.toString();
    }
}
