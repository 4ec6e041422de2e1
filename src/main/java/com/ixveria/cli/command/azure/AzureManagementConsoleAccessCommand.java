/*
 * Grants Azure Portal access for the selected project through the SDK client and prints who will
 * receive the details. After prepareAuthAndCommonParams succeeds, execute builds an
 * AzureManagementConsoleAccess request for projectId and hands the access id and authorization
 * from params to the API service. It then formats the returned portal access into a sentence. API
 * errors are printed and the command returns without exiting the process.
 */
package com.ixveria.cli.command.azure;

import com.ixveria.cli.command.AbstractProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.bean.ApiAzurePortalAccess;
import com.ixveria.sdk.client.command.azure.AzureManagementConsoleAccess;
import com.ixveria.sdk.client.command.azure.AzureManagementConsoleAccessResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class AzureManagementConsoleAccessCommand extends AbstractProjectCommand {

    public AzureManagementConsoleAccessCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            AzureManagementConsoleAccess command = new AzureManagementConsoleAccess();
            command.setProject(projectId);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                AzureManagementConsoleAccessResult result = apiExecutionService.execute(command);
                // Only the portal access part of the result feeds the message.
                cliOutputService.printSuccess("success", getRespose(result.getPortalAccess()));
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"azureManagementConsoleAccess"};
    }

    /**
     * Joins project code and user e-mail into one sentence. For project code DEMO it reads 'Access
     * to DEMO on Azure Portal was granted. Details will be sent to ', then the e-mail and a
     * closing period.
     */
    private String getRespose(ApiAzurePortalAccess portalAccess) {
        StringBuilder sb = new StringBuilder();
        sb.append("Access to ")
                .append(portalAccess.getProjectCode())
                .append(" on Azure Portal was granted. Details will be sent to ")
                .append(portalAccess.getUserEmail())
                .append(".");
        return sb.toString();
    }
}
