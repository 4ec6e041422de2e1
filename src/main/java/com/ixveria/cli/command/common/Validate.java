/*
 * Asks the API to validate a region and project pair, optionally with an SSH key name, and prints
 * "Parameters are valid" when the call does not throw. Credentials come from the params map filled
 * by prepareAuthAndCommonParams. A MaestroApiException is printed and ends the process with code
 * 1. Blank checks here use the SDK's StringUtils, not commons-lang.
 */
package com.ixveria.cli.command.common;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.StringUtils;

public class Validate extends AbstractRegionProjectCommand {

    @Parameter(names = {"-k", "--key-name"}, description = "Project SSH key name", required = false)
    private String keyName;

    public Validate(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            // region and projectId are inherited fields set from the region and project options.
            com.ixveria.sdk.client.command.common.Validate command = new com.ixveria.sdk.client.command.common.Validate(region, projectId);
            if (StringUtils.isNotBlank(keyName)) {
                command.setKeyName(keyName);
            }

            try {
                // The result is ignored: success means only that no MaestroApiException was
                // thrown.
                apiExecutionService.execute(command);
                cliOutputService.printSuccess("success", "Parameters are valid");
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"validate"};
    }
}
