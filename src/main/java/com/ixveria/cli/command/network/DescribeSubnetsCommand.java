/*
 * Lists subnets in a region and project, optionally limited to given subnet IDs. It copies the
 * repeated -s values onto the SDK describe command, sends it with credentials from params and
 * prints the returned subnets.
 */
package com.ixveria.cli.command.network;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.network.DescribeSubnets;
import com.ixveria.sdk.client.command.network.DescribeSubnetsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.List;

public class DescribeSubnetsCommand extends AbstractRegionProjectCommand {

    /**
     * Has no initial value, so it stays null when -s is never given; otherwise each repeated -s
     * adds one ID.
     */
    @Parameter(names = {"-s", "--subnet-id"}, description = "Filter subnets. Repeat parameter for multiple subnets")
    private List<String> subnetIds;

    public DescribeSubnetsCommand(String name, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DescribeSubnets command = new DescribeSubnets(projectId, region);
                // Receives null rather than an empty list when no filter was given.
                command.setSubnets(subnetIds);
                DescribeSubnetsResult result = apiExecutionService.execute(command);
                cliOutputService.printResult(commandName, result.getSubnets(), filterList, full, plainOutput);

            } catch (MaestroApiException e) {
                // API failures are printed under "error" instead of being thrown to the caller.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeSubnets"};
    }
}
