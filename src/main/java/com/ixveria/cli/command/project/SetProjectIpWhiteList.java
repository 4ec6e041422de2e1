/*
 * Implements a command, annotated Hidden, that sets a project's IP whitelist in a region. The SDK
 * request is built from the project option, the inherited region, the address set and the override
 * flag. It is sent with the credentials from the prepared params. The whole result object is
 * printed as a one-element list, and API errors are printed instead.
 */
package com.ixveria.cli.command.project;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.project.SetProjectIpWhiteListResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.Set;

@Hidden
public class SetProjectIpWhiteList extends AbstractRegionCommand implements IValidatableCommand {

    @Parameter(names = { "-p", "--project" }, description = "PMC project code", required = true)
    private String project;

    /**
     * Collected into a Set, so repeated addresses collapse into one entry before sending.
     */
    @Parameter(names = { "-a", "--ip-addresses" }, description = "IP addresses list", required = true)
    private Set<String> ipAddresses;

    /**
     * When omitted, false is sent with the request.
     */
    @Parameter(names = { "-o", "--override" }, description = "Override the existing ip white list")
    private boolean override = false;

    public SetProjectIpWhiteList(String command, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
            CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.project.SetProjectIpWhiteList setProjectIpWhiteList = new com.ixveria.sdk.client.command.project.SetProjectIpWhiteList(
                    project, region, ipAddresses);
            setProjectIpWhiteList.setOverride(override);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                SetProjectIpWhiteListResult setProjectIpWhiteListResult = apiExecutionService.execute(setProjectIpWhiteList);
                // The full result object is printed here, not just a list of addresses, wrapped
                // because printResult takes a list.
                cliOutputService.printResult(commandName, Arrays.asList(new SetProjectIpWhiteListResult[] { setProjectIpWhiteListResult }),
                        filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "setProjectIpWhiteList" };
    }

    /**
     * No checks here, so the address format is left to the server.
     */
    @Override
    public void validateParameters() {
    }
}
