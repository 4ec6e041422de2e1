/*
 * Deletes a Maestro stack by its id after the user confirms, or straight away with -y, and prints
 * the stack returned by the API. validateParameters only checks that the region is valid for
 * management.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.core.util.MaestroStringUtils;
import com.ixveria.sdk.client.command.stack.DeleteMaestroStack;
import com.ixveria.sdk.client.command.stack.DeleteMaestroStackResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class DeleteMaestroStackCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Required, so a missing -s is rejected during parsing.
     */
    @Parameter(names = {"-s", "--stack-id"}, description = "Maestro stack id.", required = true)
    private String stackId;

    /**
     * Setting -y makes isOperationConfirmed accept the deletion without asking.
     */
    @Parameter(
            names = "-y",
            description = "Provide this parameter for automatic command confirmation")
    private boolean yes = false;

    public DeleteMaestroStackCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The confirmation prompt names the stack id, for example "Are you sure you want to
            // delete maestro stack s-1?".
            String message = MaestroStringUtils.buildString("Are you sure you want to delete maestro stack ", stackId, '?');
            // When the user declines, neither the request nor any output is produced.
            if (isOperationConfirmed(message, yes)) {
                DeleteMaestroStack command = new DeleteMaestroStack(projectId, region, stackId);

                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

                try {
                    DeleteMaestroStackResult result = apiExecutionService.execute(command);
                    // The single stack from the result is wrapped in a one-element list because
                    // printResult takes a list.
                    cliOutputService.printResult(commandName, Arrays.asList(result.getStack()), filterList, full, plainOutput);
                } catch (MaestroApiException e) {
                    cliOutputService.printError("error", e);
                }
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"deleteMaestroStack"};
    }
    @Override
    public void validateParameters() {
        // The stack id needs no check here because its presence is enforced by JCommander.
        validateRegionForManagement(region);
    }
}
