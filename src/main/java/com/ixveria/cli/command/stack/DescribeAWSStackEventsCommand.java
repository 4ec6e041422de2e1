/*
 * Lists the events of one AWS stack, named with the required -s option, for the resolved project
 * and region. Credentials from params are set before the request, and API errors are printed
 * without ending the process.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.stack.DescribeAwsStackEvents;
import com.ixveria.sdk.client.command.stack.DescribeAwsStackEventsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class DescribeAWSStackEventsCommand extends AbstractRegionProjectCommand {

    /**
     * Required, so JCommander rejects a call without a stack name.
     */
    @Parameter(
            names = {"-s", "--stack-name"},
            description = "The name associated with a stack",
            required = true)
    private String stackName;

    public DescribeAWSStackEventsCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            // The SDK constructor takes the project first, then the region, then the stack name.
            DescribeAwsStackEvents describeStackEvents = new DescribeAwsStackEvents(projectId, region,
                    stackName);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                DescribeAwsStackEventsResult result = apiExecutionService.execute(describeStackEvents);
                // The event list is printed with the filter, full and plain-output settings held
                // by the base command.
                cliOutputService.printResult(commandName, result.getStackEvents(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error",e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeAwsStackEvents"};
    }

}
