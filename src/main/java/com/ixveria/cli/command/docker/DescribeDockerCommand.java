/*
 * Fetches Docker information for a cluster in the given region and project, then prints either the
 * cluster summary or the per-node hypervisor list. The choice follows -t, which defaults to nodes.
 * The type's enum name is sent to the API and also selects the filter-list name and the data that
 * is printed. API errors are printed and end the process with code 1.
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractClusterCommand;
import com.ixveria.cli.converter.DescribeDockerTypeConverter;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.bean.docker.DescribeDockerType;
import com.ixveria.sdk.client.command.docker.DescribeDocker;
import com.ixveria.sdk.client.command.docker.DescribeDockerResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collections;

public class DescribeDockerCommand extends AbstractClusterCommand {

    /**
     * Without -t the command describes nodes.
     */
    @Parameter(names = {"-t", "--type"}, description = "Describe Docker type. Allowed values: [cluster, nodes].",
            converter = DescribeDockerTypeConverter.class, validateWith = DescribeDockerTypeConverter.class)
    private DescribeDockerType type = DescribeDockerType.NODES;

    public DescribeDockerCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                 ICliOutputService cliOutputService, CliExecutionService cliExecutionService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliExecutionService);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                // The enum name is sent as is, so the default type goes to the API as "NODES".
                DescribeDocker command = new DescribeDocker(region, projectId, type.name(), getClusterName());
                DescribeDockerResult result = apiExecutionService.execute(command);

                // The filter list is chosen per type by appending the lower-cased type to the
                // command name, for example commandName + ".nodes" for the default type.
                updateFilterListByName(commandName.concat(".").concat(type.name().toLowerCase()));

                switch (type) {
                    case CLUSTER:
                        // The single cluster object is wrapped in a singleton list because
                        // printResult takes a list.
                        cliOutputService.printResult(commandName, Collections.singletonList(result.getClusterInfo()), filterList, full, plainOutput);
                        break;
                    case NODES:
                        // The nodes view prints one entry per hypervisor from the result.
                        cliOutputService.printResult(commandName, result.getHypervisorInfoList(), filterList, full, plainOutput);
                        break;
                    default:
                        // do nothing
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"describeDocker"};
    }

}
