/*
 * Shows the nodes of a Kubernetes cluster. execute sets credentials from params, then builds a
 * DescribeKubernetesNodes command from region, project and the inherited cluster name. It prints
 * the returned nodes through cliOutputService. An API failure prints the error and exits with
 * status 1.
 */
package com.ixveria.cli.command.kubernetes;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractClusterCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.bean.kubernetes.ManageKubernetesNodesAction;
import com.ixveria.sdk.client.command.kubernetes.DescribeKubernetesNodes;
import com.ixveria.sdk.client.command.kubernetes.ManageKubernetesNodesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class ManageKubernetesNodesCommand extends AbstractClusterCommand {

    /**
     * Defaults to DESCRIBE when -a is omitted.
     */
    @Parameter(names = {"-a", "--action"}, description = "Manage Kubernetes nodes action. Allowed values: [describe].")
    private ManageKubernetesNodesAction action = ManageKubernetesNodesAction.DESCRIBE;


    public ManageKubernetesNodesCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                        ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if(prepareAuthAndCommonParams()) {
            try {
                // Credentials must be set before the command runs. Here that step is inside the
                // try block, with the call it serves.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

                // describe is the only supported action
                DescribeKubernetesNodes command = new DescribeKubernetesNodes(region, projectId, getClusterName());
                ManageKubernetesNodesResult manageKubernetesNodesResult = apiExecutionService.execute(command);
                // A null result prints nothing and still ends without an error or exit status.
                if(manageKubernetesNodesResult != null) {
                    cliOutputService.printResult(commandName, manageKubernetesNodesResult.getNodes(), filterList, full, plainOutput);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                // Unlike the key pair commands, a failed call here exits with status 1, so scripts
                // can detect it.
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeKubernetesNodes"};
    }
}
