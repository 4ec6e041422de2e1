/*
 * Removes a user's permission-group mapping, keyed by email, and prints what the API returns.
 * Unlike AddPermissionUserMapping it takes no group list, so the request carries only the email
 * and the optional project code. execute gates on prepareAuthAndCommonParams, builds the request,
 * and sets credentials. It then executes and prints the mapping or the API error.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.permission.DeletePermissionUserMappingResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

@Hidden
public class DeletePermissionUserMapping extends AbstractCommand implements IValidatableCommand {

    /**
     * Required, so JCommander rejects the command before execute if -e is missing.
     */
    @Parameter(names = {"-e", "--email"}, description = "User email address", required = true)
    private String email;

    @Parameter(names = {"-p", "--project"}, description = "PMC project code")
    private String projectCode;

    public DeletePermissionUserMapping(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.permission.DeletePermissionUserMapping deletePermissionUserMapping = new com.ixveria.sdk.client.command.permission.DeletePermissionUserMapping(
                    email);
            deletePermissionUserMapping.setProject(projectCode);

            // Set after the request is built but before execute, using values from the inherited
            // params map.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DeletePermissionUserMappingResult deletePermissionUserMappingResult = apiExecutionService.execute(deletePermissionUserMapping);
                // The returned mapping is wrapped in a one-element list for printResult.
                cliOutputService.printResult(commandName, Arrays.asList(deletePermissionUserMappingResult.getPermissionGroupMapping()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Returns the single API command name tied to this CLI command.
        return new String[]{"deletePermissionUserMapping"};
    }

    /**
     * Empty; validation relies on JCommander's required flags.
     */
    @Override
    public void validateParameters() {
    }
}
