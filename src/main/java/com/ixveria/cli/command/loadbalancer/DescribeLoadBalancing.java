/*
 * Prints the load balancing entries of a project and region through the SDK command of the same
 * simple name. After prepareAuthAndCommonParams succeeds, credentials from params go to
 * apiExecutionService before the call. API failures are printed, with no exit status.
 */
package com.ixveria.cli.command.loadbalancer;

import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.loadbalancer.DescribeLoadBalancingResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class DescribeLoadBalancing extends AbstractRegionProjectCommand {

    public DescribeLoadBalancing(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if(prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            // Fully qualified because this CLI class has the same simple name as the SDK command.
            com.ixveria.sdk.client.command.loadbalancer.DescribeLoadBalancing command = new com.ixveria.sdk.client.command.loadbalancer.DescribeLoadBalancing(region, projectId);
            try {
                DescribeLoadBalancingResult loadBalancingResult = apiExecutionService.execute(command);
                cliOutputService.printResult(commandName, loadBalancingResult.getLoadBalancingInfoList(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeLoadBalancing"};
    }
}
