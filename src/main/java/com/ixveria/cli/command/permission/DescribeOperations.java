/*
 * Reports which operations are allowed and which are denied, optionally narrowed to a permission
 * group and a project within it. validateParameters rejects a project given without a group. When
 * auth preparation succeeds, execute sends the SDK DescribeOperations request. buildString then
 * turns the result into one text block, which is printed as a success message; API failures are
 * printed as errors instead.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiOperation;
import com.ixveria.sdk.client.command.permission.DescribeOperationsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class DescribeOperations extends AbstractCommand implements IValidatableCommand {

    /**
     * The platform line separator, used so that each section of the message starts on its own
     * line.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Optional; when absent, null is passed to setGroup.
     */
    @Parameter(names = {"-n", "--name"}, description = "Permission group name")
    private String groupName;

    /**
     * Only valid together with a group name, as enforced in validateParameters.
     */
    @Parameter(names = {"-p", "--project"}, description = "PMC project code. Specifying a project name requires also specifying a group name.")
    private String projectCode;

    public DescribeOperations(String commandName, String cliHint, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService cliExectuionService) {
        super(commandName, cliHint, apiExecutionService, cliOutputService, cliExectuionService);
    }

    @Override
    public void execute() {
        boolean validSignature = prepareAuthAndCommonParams();

        if (validSignature)
        {
            com.ixveria.sdk.client.command.permission.DescribeOperations describeOperations = new com.ixveria.sdk.client.command.permission.DescribeOperations();
            describeOperations.setGroup(groupName);
            describeOperations.setProject(projectCode);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try
            {
                DescribeOperationsResult describeOperationsResult = apiExecutionService.execute(describeOperations);
                // If both sets come back empty, buildString returns an empty string and a success
                // with no text is still printed.
                cliOutputService.printSuccess("success", buildString(describeOperationsResult));
            }
            catch (MaestroApiException e)
            {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"describeOperations"};
    }

    @Override
    public void validateParameters() {
        // For example, "-p X" alone throws, "-n G" alone passes, "-n G -p X" passes, and giving
        // neither option also passes.
        if (StringUtils.isNotBlank(projectCode) &&
            StringUtils.isBlank(groupName))
        {
            throw new ValidationException("Specifying a project name requires also specifying a group name.");
        }
    }

    /**
     * Each non-empty set adds one section in a fixed order, allowed first, then denied. Each
     * section starts with a line separator, so a full message begins with a blank line and holds
     * two lines of content.
     */
    private String buildString(DescribeOperationsResult operationsResult) {

        StringBuilder result = new StringBuilder();

        Set<ApiOperation> allowed = operationsResult.getOperations();
        // CollectionUtils.isNotEmpty treats a null set the same as an empty one, so a missing set
        // simply drops its section.
        if (CollectionUtils.isNotEmpty(allowed)) {
            result.append(LINE_SEPARATOR).append("Allowed operations: ").append(allowed.toString());
        }

        Set<ApiOperation> denied = operationsResult.getDeniedOperations();
        if (CollectionUtils.isNotEmpty(denied)) {
            result.append(LINE_SEPARATOR).append("Denied operations: ").append(denied.toString());
        }

        return result.toString();
    }

}
