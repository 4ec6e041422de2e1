/*
 * Deletes an AWS stack by name after the user confirms, or straight away with -y, then prints the
 * stack that the API returns. validateParameters only checks that the region allows management
 * operations.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.stack.DeleteAwsStack;
import com.ixveria.sdk.client.command.stack.DeleteAwsStackResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class DeleteAwsStackCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Required, so JCommander rejects a call without -s before execute runs.
     */
    @Parameter(names = {"-s", "--stack-name"}, required = true, description = "The name of the stack to delete")
    String stackName;

    /**
     * With -y, isOperationConfirmed accepts the deletion without asking.
     */
    @Parameter(
            names = "-y",
            description = "Provide this parameter for automatic command confirmation")
    private boolean yes = false;

    public DeleteAwsStackCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }


    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            String message = "Stack will be deleted.";
            // If the user declines, no request is sent and nothing more is printed.
            if (isOperationConfirmed(message, yes)) {
                DeleteAwsStack deleteAwsStack = new DeleteAwsStack(projectId, region, stackName);
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                try {
                    DeleteAwsStackResult result = apiExecutionService.execute(deleteAwsStack);
                    // The single returned stack is wrapped in a one-element list to fit
                    // printResult, which takes a list.
                    cliOutputService.printResult(commandName, Arrays.asList(result.getStack()), filterList, full, plainOutput);
                } catch (MaestroApiException e) {
                    cliOutputService.printError("error", e);
                }
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"deleteAwsStack"};
    }
    @Override
    public void validateParameters() {
        // The stack name needs no check here because JCommander already enforces it.
        validateRegionForManagement(region);
    }
}
