/*
 * Assigns a user, identified by email, to one or more permission groups and prints the mapping the
 * API returns. Field values come from JCommander. execute gates on prepareAuthAndCommonParams and
 * builds the SDK request from email, groups and projectCode. It then sets credentials on the API
 * service, runs the request, and prints the single mapping or the API error.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.permission.AddPermissionUserMappingResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.Set;

@Hidden
public class AddPermissionUserMapping extends AbstractCommand implements IValidatableCommand {

    @Parameter(names = {"-e", "--email"}, description = "User email address", required = true)
    private String email;

    /**
     * Values from repeated -g flags accumulate in this set, so a repeated name is kept once.
     */
    @Parameter(names = {"-g", "--groups"},
            description = "Permission group name. For several groups repeat the parameter:-g group1 -o group2 -o groupN", required = true)
    private Set<String> groups;

    /**
     * Optional; stays null when -p is absent, and that null is passed to setProject unchanged.
     */
    @Parameter(names = {"-p", "--project"}, description = "PMC project code")
    private String projectCode;

    public AddPermissionUserMapping(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.permission.AddPermissionUserMapping addPermissionUserMapping = new com.ixveria.sdk.client.command.permission.AddPermissionUserMapping(
                    email, groups);
            addPermissionUserMapping.setProject(projectCode);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                AddPermissionUserMappingResult addPermissionUserMappingResult = apiExecutionService.execute(addPermissionUserMapping);
                // getPermissionGroupMapping yields one object, which Arrays.asList turns into a
                // one-element list for printResult.
                cliOutputService.printResult(commandName, Arrays.asList(addPermissionUserMappingResult.getPermissionGroupMapping()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"addPermissionUserMapping"};
    }

    /**
     * Adds no checks of its own; the required flags are already enforced by JCommander during
     * parsing.
     */
    @Override
    public void validateParameters() {
    }

}
