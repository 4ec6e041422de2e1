/*
 * Turns parsed command-line flags into an add-permission-group request and prints the group that
 * was created. JCommander fills the three annotated fields before execute runs. execute then
 * checks authentication and common parameters and builds the SDK request from name, operations and
 * the optional project code. It sets credentials on the shared API service, sends the request, and
 * prints either the returned group or the API error.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.permission.AddPermissionGroupResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.Set;

@Hidden
public class AddPermissionGroup extends AbstractCommand implements IValidatableCommand {

    @Parameter(names = {"-n", "--name"}, description = "Permission group name", required = true)
    private String name;

    /**
     * Each repeated -o adds one value to this set, so an operation given twice is stored once.
     * JCommander rejects the command if no -o is given.
     */
    @Parameter(names = {"-o", "--operations"},
            description = "Operation name. For several operation repeat the parameter: -o operation1 -o operation2 -o operationN", required = true)
    private Set<String> operations;

    @Parameter(names = {"-p", "--project"}, description = "PMC project code")
    private String projectCode;

    public AddPermissionGroup(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // When this preparation check returns false the whole body is skipped, so no request is
        // sent and nothing is printed here.
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.permission.AddPermissionGroup addPermissionGroup = new com.ixveria.sdk.client.command.permission.AddPermissionGroup(name, operations);
            addPermissionGroup.setProject(projectCode);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                AddPermissionGroupResult addPermissionGroupResult = apiExecutionService.execute(addPermissionGroup);
                // The single returned group is wrapped in a one-element list because printResult
                // takes a list. filterList, full and plainOutput are inherited output settings.
                cliOutputService.printResult(commandName, Arrays.asList(addPermissionGroupResult.getPermissionGroup()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"addPermissionGroup"};
    }

    @Override
    public void validateParameters() {
    }

}
