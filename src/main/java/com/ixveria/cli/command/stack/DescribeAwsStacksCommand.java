/*
 * Lists AWS stacks for the resolved project and region, optionally limited to the stack names
 * given with repeated -s options, and prints them. Credentials from params are set before the
 * request, and API errors are printed.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.stack.DescribeAwsStacks;
import com.ixveria.sdk.client.command.stack.DescribeAwsStacksResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.LinkedList;
import java.util.List;

public class DescribeAwsStacksCommand extends AbstractRegionProjectCommand {

    /**
     * Each -s occurrence is appended to this list; with no -s the list stays empty rather than
     * null.
     */
    @Parameter(names = {"-s", "--stack-name"}, description = "Stack Name. " +
            "For several stacks repeat the parameter: -s stackName1 -s stackName2 -s stackName3")
    private List<String> stackNames = new LinkedList<>();

    public DescribeAwsStacksCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            DescribeAwsStacks command = new DescribeAwsStacks(projectId, region);
            // The name list is passed as is, so the request carries an empty list when no -s was
            // given.
            command.setNames(stackNames);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                DescribeAwsStacksResult result = apiExecutionService.execute(command);
                cliOutputService.printResult(commandName, result.getStacks(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }

        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeAwsStacks"};
    }

}
