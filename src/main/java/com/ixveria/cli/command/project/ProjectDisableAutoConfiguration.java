/*
 * Switches a project's auto configuration on or off in a region. The SDK request is built from the
 * inherited projectId and region plus the enable flag. Because enable defaults to false, running
 * without -e sends false. The project in the result is wrapped in a one-element list for printing,
 * and API errors are printed instead. validateParameters checks only the region.
 */
package com.ixveria.cli.command.project;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.bean.ApiProject;
import com.ixveria.sdk.client.command.project.ProjectDisableAutoConfigurationResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class ProjectDisableAutoConfiguration extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * When -e is absent this stays false, and false is what the request carries.
     */
    @Parameter(names = { "-e", "--enable" }, description = "enable auto configuration")
    private boolean enable = false;

    public ProjectDisableAutoConfiguration(String command, String alias, IApiExecutionService apiExecutionService,
            ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.project.ProjectDisableAutoConfiguration projectDisableAutoConfiguration = new com.ixveria.sdk.client.command.project.ProjectDisableAutoConfiguration(
                    projectId, region, enable);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                ProjectDisableAutoConfigurationResult result = apiExecutionService
                        .execute(projectDisableAutoConfiguration);
                // printResult takes a list, so the single returned ApiProject is wrapped in a
                // one-element list.
                cliOutputService.printResult(commandName, Arrays.asList(new ApiProject[] { result.getProject() }),
                        filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }

    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "projectDisableAutoConfiguration" };
    }

    @Override
    public void validateParameters() {
        // Only the region is validated here; the project and the flag are passed on unchecked.
        validateRegionForManagement(region);
    }
}
