/*
 * Lists monitoring information for a region and project. Once the inherited preparation step
 * succeeds, it sets credentials taken from the parsed params and sends the SDK describe command.
 * It then hands the returned monitoring info to the output service, and prints API failures as
 * errors.
 */
package com.ixveria.cli.command.monitoring;

import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.monitoring.DescribeMonitoredInstancesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class DescribeMonitoredInstances extends AbstractRegionProjectCommand {

    public DescribeMonitoredInstances(String name, String alias, IApiExecutionService apiManagementService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiManagementService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // When prepareAuthAndCommonParams returns false, nothing is sent and nothing is printed
        // here.
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            // The fully qualified name is needed because this CLI class has the same simple name
            // as the SDK command.
            com.ixveria.sdk.client.command.monitoring.DescribeMonitoredInstances command = new com.ixveria.sdk.client.command.monitoring.DescribeMonitoredInstances(region, projectId);
            try {
                DescribeMonitoredInstancesResult result = apiExecutionService.execute(command);
                cliOutputService.printResult(commandName, result.getMonitoringInfo(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // Only MaestroApiException is caught. It is reported under the "error" key and the
                // method returns normally.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeMonitoredInstances"};
    }
}
