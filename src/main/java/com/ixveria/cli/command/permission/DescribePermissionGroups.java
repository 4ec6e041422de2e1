/*
 * Lists permission groups, optionally filtered by group name and project code. When auth
 * preparation succeeds, execute sends the SDK DescribePermissionGroups request with the parsed
 * filters and the signing credentials. It prints the returned groups directly as result rows, with
 * no conversion step. API failures are caught and printed as errors.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.permission.DescribePermissionGroupsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class DescribePermissionGroups extends AbstractCommand implements IValidatableCommand {

    /**
     * Optional filter; when absent, null is passed to setGroup.
     */
    @Parameter(names = {"-n", "--name"}, description = "Permission group name")
    private String name;

    /**
     * Optional filter that can be used without a name, unlike the project option of
     * DescribeOperations.
     */
    @Parameter(names = {"-p", "--project"}, description = "PMC project code")
    private String projectCode;


    public DescribePermissionGroups(String commandName, String cliHint, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService cliExectuionService) {
        super(commandName, cliHint, apiExecutionService, cliOutputService, cliExectuionService);
    }

    @Override
    public void execute() {
        boolean validSignature = prepareAuthAndCommonParams();

        if (validSignature)
        {
            // The fully qualified name avoids a clash with this CLI class, which has the same
            // simple name.
            com.ixveria.sdk.client.command.permission.DescribePermissionGroups describePermissionGroups = new com.ixveria.sdk.client.command.permission.DescribePermissionGroups();
            describePermissionGroups.setProject(projectCode);
            describePermissionGroups.setGroup(name);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try
            {
                DescribePermissionGroupsResult describePermissionGroupsResult = apiExecutionService.execute(describePermissionGroups);
                // The result's list goes to printResult unchanged, so row order is whatever the
                // API returned.
                cliOutputService.printResult(commandName, describePermissionGroupsResult.getPermissionGroups(), filterList, full, plainOutput);
            }
            catch (MaestroApiException e)
            {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Links this CLI command to the API command it calls.
        return new String[] {"describePermissionGroups"};
    }

    /**
     * Any combination of the two options is accepted, including neither.
     */
    @Override
    public void validateParameters() {
        // currently there are no parameter to check
    }
}
