/*
 * Shows a project's Chef configuration in a region through the SDK client. When the hidden -n
 * option is given and nodes come back, it also shows the Chef server nodes. execute sets
 * credentials from params, sends the request, prints the project Chef info, then switches the
 * output filter to the nodes view and prints the node list. An API error is printed and ends the
 * process with exit code 1.
 */
package com.ixveria.cli.command.chef;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.bean.ApiProjectChefInfo;
import com.ixveria.sdk.client.command.chef.DescribeChefModeResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

import org.apache.commons.collections.CollectionUtils;

public class DescribeChefMode extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Hidden option. When it is unset, the request's describeNodes is left untouched rather than
     * set to false.
     */
    @Parameter(names = {"-n", "--nodes"}, description = "Describe Chef server nodes", required = false, hidden = true)
    protected boolean describeNodes;

    public DescribeChefMode(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                // The SDK request class has the same simple name as this command, so it has to be
                // written fully qualified.
                com.ixveria.sdk.client.command.chef.DescribeChefMode command = new com.ixveria.sdk.client.command.chef.DescribeChefMode(region, projectId);
                if (describeNodes) {
                    command.setDescribeNodes(Boolean.TRUE);
                }
                DescribeChefModeResult result = apiExecutionService.execute(command);
                // printResult takes a list, so the single project Chef info is wrapped in a
                // one-element list.
                cliOutputService.printResult(commandName, Arrays.asList(new ApiProjectChefInfo[]{result.getProjectChefInfo()}), filterList, full, plainOutput);

                // CollectionUtils.isNotEmpty is false for both null and empty, so the nodes
                // section is skipped unless at least one node came back.
                if (CollectionUtils.isNotEmpty(result.getApiNodeDescriptorList())) {
                    // filterList is a shared field, so it is rebuilt for the name commandName plus
                    // '.nodes' before the second print; for a command named X the lookup name is
                    // X.nodes.
                    updateFilterListByName(commandName.concat(".nodes"));
                    cliOutputService.printResult(commandName, result.getApiNodeDescriptorList(), filterList, full, plainOutput);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeChefMode"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
