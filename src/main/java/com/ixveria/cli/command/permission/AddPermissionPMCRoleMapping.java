/*
 * Maps a role id to one or more permission groups through the API and prints the resulting
 * mapping. JCommander first populates roleId, groups and the optional projectCode. execute
 * continues only if the shared preparation succeeds. It then builds the SDK request, sets
 * credentials from the params map on the API service, executes the request, and prints the mapping
 * or the caught API error.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.permission.AddPermissionPMCRoleMappingResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Set;

@Hidden
public class AddPermissionPMCRoleMapping extends AbstractCommand implements IValidatableCommand {

    /**
     * JCommander converts the -r text to a BigDecimal, so a non-numeric id fails at parse time
     * before execute runs.
     */
    @Parameter(names = {"-r", "--roleId"}, description = "PMC role id", required = true)
    private BigDecimal roleId;

    /**
     * Each repeated -g adds one group name, and duplicates collapse because the target is a Set.
     * For example, -g a -g b -g a yields {a, b}.
     */
    @Parameter(names = {"-g", "--groups"}, description = "Permission group name. For several groups repeat the parameter:-g group1 -g group2 -g groupN",
            required = true)
    private Set<String> groups;

    @Parameter(names = {"-p", "--project"}, description = "PMC project code")
    private String projectCode;

    public AddPermissionPMCRoleMapping(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.permission.AddPermissionPMCRoleMapping addPermissionPMCRoleMapping = new com.ixveria.sdk.client.command.permission.AddPermissionPMCRoleMapping(roleId, groups);
            addPermissionPMCRoleMapping.setProject(projectCode);

            // Credentials are read from the inherited params map only after
            // prepareAuthAndCommonParams has returned true. They are set on the service before
            // execute is called.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                AddPermissionPMCRoleMappingResult addPermissionPMCRoleMappingResult = apiExecutionService.execute(addPermissionPMCRoleMapping);
                cliOutputService.printResult(commandName, Arrays.asList(addPermissionPMCRoleMappingResult.getPermissionGroupMapping()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // Only MaestroApiException is caught and printed; any other runtime exception
                // propagates out of execute.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"addPermissionPMCRoleMapping"};
    }

    @Override
    public void validateParameters() {
    }

}
