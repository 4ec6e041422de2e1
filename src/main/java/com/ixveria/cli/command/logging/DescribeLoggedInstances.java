package com.ixveria.cli.command.logging;

import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.logging.DescribeLoggedInstancesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

/**
 * Command for retrieving logging information for all instances.
 *
 */
public class DescribeLoggedInstances extends AbstractRegionProjectCommand {

    /**
     * Handles common initialization of created instance.
     *
     * @param commandName     - Command name (instance of command could be used for execution of different commands
     *                        differed by original name only).
     * @param alias           - Alias to be used.
     * @param apiService      - APi execution service to be used.
     * @param cliOutputService - Output service to be used.
     * @param service         - Cli execution service to be used.
     */
    public DescribeLoggedInstances(String commandName,
                                  String alias,
                                  IApiExecutionService apiService,
                                  ICliOutputService cliOutputService,
                                  CliExecutionService service) {
        super(commandName, alias, apiService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // Credentials are set and the request is sent only when the shared auth and common
        // parameter preparation succeeds. Otherwise this method prints nothing.
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));

            // The SDK request class has the same simple name as this command, so it is fully
            // qualified here.
            com.ixveria.sdk.client.command.logging.DescribeLoggedInstances command =
                    new com.ixveria.sdk.client.command.logging.DescribeLoggedInstances(region, projectId);
            try {
                DescribeLoggedInstancesResult result = apiExecutionService.execute(command);
                cliOutputService.printResult(commandName,
                        result.getLoggingInfo(),
                        filterList,
                        full,
                        plainOutput);
            } catch (MaestroApiException e) {
                // API failures are printed, not rethrown. Unlike the messaging commands, no
                // non-zero exit status is requested.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "describeLoggedInstances" };
    }
}
