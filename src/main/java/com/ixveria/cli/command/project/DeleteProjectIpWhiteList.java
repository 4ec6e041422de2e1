/*
 * Implements a command, annotated Hidden, that removes IP addresses from a project's whitelist in
 * a region. JCommander fills the three required options. execute turns them into the SDK request,
 * sets the credentials from the prepared params on the API execution service, sends the request
 * and prints the deleted addresses. If the API call fails, the error is printed instead. Nothing
 * is sent when prepareAuthAndCommonParams returns false.
 */
package com.ixveria.cli.command.project;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.project.DeleteProjectIpWhiteListResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Set;

@Hidden
public class DeleteProjectIpWhiteList extends AbstractCommand implements IValidatableCommand {

    /**
     * Region is declared here, unlike in the region-based commands, and is protected, so
     * subclasses can read it.
     */
    @Parameter(names = { "-r", "--region" }, description = "Virtualization region", required = true)
    protected String region;

    @Parameter(names = { "-p", "--project" }, description = "PMC project code", required = true)
    private String project;

    /**
     * Collected into a Set, so an address given twice is sent once.
     */
    @Parameter(names = { "-a", "--ip-addresses" }, description = "IP addresses list for delete", required = true)
    private Set<String> ipAddresses;

    public DeleteProjectIpWhiteList(String command, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
            CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The SDK command has the same simple name as this class, so it must be fully
            // qualified.
            com.ixveria.sdk.client.command.project.DeleteProjectIpWhiteList deleteProjectIpWhiteList = new com.ixveria.sdk.client.command.project.DeleteProjectIpWhiteList(
                    project, region);
            deleteProjectIpWhiteList.setIpAddresses(ipAddresses);
            // Credentials are set on the shared service before the call, using the two values
            // prepareAuthAndCommonParams put into params.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                DeleteProjectIpWhiteListResult deleteProjectIpWhiteListResult = apiExecutionService.execute(deleteProjectIpWhiteList);
                // Prints only the deleted addresses from the result, shaped by the inherited
                // filterList, full and plainOutput settings.
                cliOutputService.printResult(commandName, deleteProjectIpWhiteListResult.getDeletedIps(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // API failures are printed rather than rethrown, so execute returns normally on
                // either outcome.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "deleteProjectIpWhiteList" };
    }

    /**
     * No extra checks, since JCommander already rejects a run that lacks a required option.
     */
    @Override
    public void validateParameters() {
    }
}
