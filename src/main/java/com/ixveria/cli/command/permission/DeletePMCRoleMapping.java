/*
 * Removes the permission-group mapping for a role id and prints what the API returns. JCommander
 * sets roleId and the optional projectCode. execute runs the shared preparation check, builds the
 * delete request, and attaches the project code. It then sets credentials from params and
 * executes, printing the returned mapping or any API error.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.permission.DeletePMCRoleMappingResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.math.BigDecimal;
import java.util.Arrays;

@Hidden
public class DeletePMCRoleMapping extends AbstractCommand implements IValidatableCommand {

    /**
     * Parsed as a BigDecimal, the same type AddPermissionPMCRoleMapping uses for its role id.
     */
    @Parameter(names = {"-r", "--roleId"}, description = "PMC role id", required = true)
    private BigDecimal roleId;

    @Parameter(names = {"-p", "--project"}, description = "PMC project code")
    private String projectCode;

    public DeletePMCRoleMapping(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.permission.DeletePMCRoleMapping deletePMCRoleMapping = new com.ixveria.sdk.client.command.permission.DeletePMCRoleMapping(
                    roleId);
            deletePMCRoleMapping.setProject(projectCode);

            // Both values come from params and are set on the service before the execute call
            // below.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DeletePMCRoleMappingResult deletePMCRoleMappingResult = apiExecutionService.execute(deletePMCRoleMapping);
                // The result exposes the removed mapping through getPermissionGroupMapping, which
                // is wrapped in a one-element list for printResult.
                cliOutputService.printResult(commandName, Arrays.asList(deletePMCRoleMappingResult.getPermissionGroupMapping()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"deletePMCRoleMapping"};
    }

    @Override
    public void validateParameters() {
    }
}
