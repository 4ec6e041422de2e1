/*
 * Runs a Docker describe request for the current region and project and prints either the cluster
 * summary or the per-node list. The -t option picks which view is shown and defaults to NODES.
 * execute builds the SDK request from the type, sends it with the credentials from the shared
 * params map, then picks an output filter keyed by the type before printing.
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.converter.DescribeDockerTypeConverter;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.bean.docker.DescribeDockerType;
import com.ixveria.sdk.client.command.docker.DescribeDockerResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collections;

/**
 * Docker describe command.
 *
 */
public class DescribeDocker extends AbstractRegionProjectCommand {

    /** Describe Docker type: Cluster or Nodes. */
    @Parameter(names = {"-t", "--type"},
            description = "Describe Docker type. Allowed values: [cluster, nodes].",
            converter = DescribeDockerTypeConverter.class,
            validateWith = DescribeDockerTypeConverter.class)
    private DescribeDockerType type = DescribeDockerType.NODES;

    /**
     * Create command for execution.
     *
     * @param commandName command name
     * @param alias command alias
     * @param apiExecutionService API execution service instance
     * @param cliOutputService CLI output service instance
     * @param service Plugin execution service instance
     */
    public DescribeDocker(final String commandName, final String alias, final IApiExecutionService apiExecutionService,
                         final ICliOutputService cliOutputService, final CliExecutionService service) {
        // The constructor adds nothing beyond the base command, which holds the services and the
        // common region/project state used in execute.
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {

        // When prepareAuthAndCommonParams returns false, nothing is sent or printed.
        if (prepareAuthAndCommonParams()) {
            try {
                // Credentials must be set before execute on the next lines, or the request goes
                // out without them.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                        params.get("Maestro-authorization"));
                // The SDK class shares this class's simple name, so it is fully qualified; the
                // type travels as its enum name, e.g. "CLUSTER".
                com.ixveria.sdk.client.command.docker.DescribeDocker command =
                        new com.ixveria.sdk.client.command.docker.DescribeDocker(region, projectId, type.name());
                DescribeDockerResult result = apiExecutionService.execute(command);
                // The filter key joins the command name and the lower-cased type, so NODES selects
                // the entry named commandName + ".nodes".
                updateFilterListByName(commandName.concat(".").concat(type.name().toLowerCase()));
                switch (type) {
                    case CLUSTER:
                        // The cluster view is a single object, so it is wrapped in a one-element
                        // list to fit printResult.
                        cliOutputService.printResult(commandName,  Collections.singletonList(result.getClusterInfo()),
                                filterList, full, plainOutput);
                        break;
                    case NODES:
                        cliOutputService.printResult(commandName,  result.getHypervisorInfoList(), filterList, full,
                                plainOutput);
                        break;
                    // Any other enum value prints nothing.
                    default: // nothing
                        break;
                }
            } catch (MaestroApiException exc) {
                // API failures are reported and end the process with exit status 1.
                cliOutputService.printError("error", exc);
                SystemExitHandler.exit(1);
            }
        }
    }
}
