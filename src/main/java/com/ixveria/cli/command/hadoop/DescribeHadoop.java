/*
 * Lists the Hadoop resources of one project in one region through the SDK client. execute proceeds
 * only when prepareAuthAndCommonParams returns true. It then copies the access id and
 * authorization from params into the API service, sends an SDK DescribeHadoop request built from
 * region and projectId, and prints the returned resource list using the inherited filter, full and
 * plain-output settings.
 */
package com.ixveria.cli.command.hadoop;

import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.hadoop.DescribeHadoopResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

/**
 * Command describes hadoop resources (clients and slave instances)
 */
public class DescribeHadoop extends AbstractRegionProjectCommand {

    public DescribeHadoop(String command, String alias, IApiExecutionService apiExecutionService,
                          ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if(prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));

                // The fully qualified name is needed because this CLI class has the same simple
                // name as the SDK request class.
                com.ixveria.sdk.client.command.hadoop.DescribeHadoop command = new com.ixveria.sdk.client.command
                   .hadoop.DescribeHadoop(region, projectId);
                DescribeHadoopResult result = apiExecutionService.execute(command);

                cliOutputService.printResult(commandName, result.getHadoopResourceList(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // Only an API failure leads to exit code 1; a successful run returns normally
                // after printing.
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"describeHadoop"};
    }
}
