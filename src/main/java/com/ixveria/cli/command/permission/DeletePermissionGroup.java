/*
 * Deletes a permission group by name and prints the group returned by the API. JCommander first
 * sets name and the optional projectCode. execute continues only if prepareAuthAndCommonParams
 * returns true. It then builds the delete request, sets the project, installs credentials on the
 * API service, executes, and prints the result or the caught API error.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.permission.DeletePermissionGroupResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

@Hidden
public class DeletePermissionGroup extends AbstractCommand implements IValidatableCommand {

    /**
     * Identifies the group; it is the only value the request carries besides the project code.
     */
    @Parameter(names = {"-n", "--name"}, description = "Permission group name", required = true)
    private String name;

    @Parameter(names = {"-p", "--project"}, description = "PMC project code")
    private String projectCode;

    public DeletePermissionGroup(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.permission.DeletePermissionGroup deletePermissionGroup = new com.ixveria.sdk.client.command.permission.DeletePermissionGroup(name);
            // projectCode is null when -p is omitted and is passed through unchanged.
            deletePermissionGroup.setProject(projectCode);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DeletePermissionGroupResult deletePermissionGroupResult = apiExecutionService.execute(deletePermissionGroup);
                // The one group object returned is printed as a one-element list.
                cliOutputService.printResult(commandName, Arrays.asList(deletePermissionGroupResult.getPermissionGroup()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // Only MaestroApiException is handled here; other exceptions leave execute.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"deletePermissionGroup"};
    }

    @Override
    public void validateParameters() {
    }

}
