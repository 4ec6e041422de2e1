/*
 * Requests temporary AWS management console access for the selected project through the SDK client
 * and reports who the access link was sent to. execute first runs the shared auth and parameter
 * preparation. It then passes the access id and authorization from the shared params map to the
 * API service, sends an AwsManagementConsoleAccess request for projectId, and turns the result
 * into a one-line message.
 */
package com.ixveria.cli.command.aws;

import com.ixveria.cli.command.AbstractProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.aws.AwsManagementConsoleAccess;
import com.ixveria.sdk.client.command.aws.AwsManagementConsoleAccessResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class AwsManagementConsoleAccessCommand extends AbstractProjectCommand {

    public AwsManagementConsoleAccessCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            AwsManagementConsoleAccess command = new AwsManagementConsoleAccess();
            command.setProject(projectId);

            // Credentials are taken from params only inside the prepared branch, so a failed
            // preparation never reaches the API call.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                AwsManagementConsoleAccessResult result = apiExecutionService.execute(command);
                cliOutputService.printSuccess("success", buildResponse(result));
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"awsManagementConsoleAccess"};
    }

    /**
     * Builds the success text from the user on the result's temporary access: 'Temporary access
     * URL was sent to ' followed by that user value.
     */
    private String buildResponse(AwsManagementConsoleAccessResult result) {
        StringBuilder builder = new StringBuilder();
        builder.append("Temporary access URL was sent to ");
        builder.append(result.getAwsTemporaryAccess().getUser());
        return builder.toString();
    }
}
