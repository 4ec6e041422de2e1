/*
 * Lists the resources of an AWS stack, found either by stack name or by the physical id of one of
 * its resources, optionally narrowed by logical id. validateParameters requires exactly one of the
 * name and the physical id. execute copies all three options onto the SDK request and prints the
 * returned resources.
 */
package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.stack.DescribeAwsStackResources;
import com.ixveria.sdk.client.command.stack.DescribeAwsStackResourcesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.lang.StringUtils;

public class DescribeAWSStackResourcesCommand extends AbstractRegionProjectCommand implements IValidatableCommand{

    @Parameter(
            names = {"-s", "--stack-name"},
            description = "The name associated with a stack")
    private String stackName;

    @Parameter(
            names = {"-l", "--logical-id"},
            description = "The logical name of the resource as specified in the template")
    private String logicalResourceId;


    /**
     * This option uses -h as its short name.
     */
    @Parameter(
            names = {"-h", "--physical-id"},
            description = "The name or unique identifier that corresponds to a physical instance ID of a resource supported by AWS CloudFormation")
    private String physicalResourceId;

    public DescribeAWSStackResourcesCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            DescribeAwsStackResources describeStackResources = new DescribeAwsStackResources(projectId, region);
            // All three setters are called even when an option was omitted, so omitted values
            // reach the request as null.
            describeStackResources.setStackName(stackName);
            describeStackResources.setPhysicalResourceId(physicalResourceId);
            describeStackResources.setLogicalResourceId(logicalResourceId);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                DescribeAwsStackResourcesResult result = apiExecutionService.execute(describeStackResources);
                cliOutputService.printResult(commandName, result.getStackResources(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeAwsStackResources"};
    }

    @Override
    public void validateParameters() {
        // Since && binds tighter than ||, this fails when both are blank or both are given. For
        // example, only -s passes, -s with -h fails, and neither fails; -l is not checked.
        if (StringUtils.isBlank(stackName) && StringUtils.isBlank(physicalResourceId) ||
                StringUtils.isNotBlank(stackName) && StringUtils.isNotBlank(physicalResourceId)) {
            throw new ValidationException("Either StackName or PhysicalResourceId must be specified");
        }
    }
}
