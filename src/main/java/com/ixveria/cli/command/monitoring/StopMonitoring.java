/*
 * Stops monitoring of one instance in a region and project. After the inherited preparation step,
 * execute sends the SDK stop command with credentials from params. It does not read the response
 * and prints a fixed success message naming the instance.
 */
package com.ixveria.cli.command.monitoring;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class StopMonitoring extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID.", required = true)
    private String instance;

    public StopMonitoring(String name, String alias, IApiExecutionService apiManagementService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiManagementService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            com.ixveria.sdk.client.command.monitoring.StopMonitoring command = new com.ixveria.sdk.client.command.monitoring.StopMonitoring(region, projectId, instance);
            try {
                // The returned result is ignored; reaching the next line only means the call did
                // not throw MaestroApiException.
                apiExecutionService.execute(command);

                // The message echoes the instance ID as typed, so "-i i-42" prints "Instance i-42
                // monitoring stopped.".
                cliOutputService.printSuccess("success", "Instance " + instance + " monitoring stopped.");

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"stopMonitoring"};
    }

    @Override
    public void validateParameters() {
        // The region is the only value checked; -i is enforced by its required flag.
        validateRegionForManagement(region);
    }
}
