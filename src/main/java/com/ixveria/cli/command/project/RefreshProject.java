/*
 * Refreshes a project in a region and overrides verify to send a Help request. execute sends the
 * SDK RefreshProject request and prints a fixed success message built from the project option. The
 * returned result is not used. verify first needs prepareAuthAndCommonParams to succeed. It then
 * goes through the API execution service when one exists, and otherwise posts a "help" call with
 * the params map through CliExecutionService and prints the HelpResult.
 */
package com.ixveria.cli.command.project;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.project.RefreshProjectResult;
import com.ixveria.sdk.client.command.system.Help;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class RefreshProject extends AbstractRegionCommand implements IValidatableCommand {

    /**
     * Optional here, so it may be null, and it is passed as is to both the refresh and the Help
     * requests.
     */
    @Parameter(names = { "-p", "--project" }, description = "PMC project code")
    private String project;

    public RefreshProject(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
            CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.project.RefreshProject refreshProject = new com.ixveria.sdk.client.command.project.RefreshProject(project,
                    region);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                RefreshProjectResult refreshProjectResult = apiExecutionService.execute(refreshProject);
                // The message uses the option value, not anything read from refreshProjectResult.
                cliOutputService.printSuccess("success",
                        "The project with PMC project code " + project + " was refreshed successfully");
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "refreshProject" };
    }

    @Override
    public void validateParameters() {

    }

    @Override
    public void verify() {
        // At least one execution point is needed; with neither, an error is printed and no request
        // is made.
        if (apiExecutionService == null && service == null) {
            cliOutputService.printError("error",
                    new MaestroApiException("Can't dispatch request. Command doesn't have working execution point."));
            return;
        }
        try {
            HelpResult result = verify(apiExecutionService, service);
            print(result);
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }
    }

    /**
     * Prefers the API service and falls back to the CLI service only when apiExecutionService is
     * null. Failure to prepare params is thrown so that the public verify prints it.
     */
    private HelpResult verify(IApiExecutionService apiExecutionService, CliExecutionService service) throws MaestroApiException {
        if (!prepareAuthAndCommonParams()) {
            throw new MaestroApiException("Can't prepare params for auth");
        }
        if (apiExecutionService != null) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            Help command = new Help(region, project);
            return apiExecutionService.execute(command);
        }
        // On the CLI path the region is sent under the key "zone", and the entry stays in the
        // shared params map after the call.
        params.put("zone", region);
        return convert(service.execute("POST", "help", params));
    }

}
