package com.ixveria.cli.command.stack;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.core.util.Pair;
import com.ixveria.sdk.client.command.stack.DescribeMaestroStackResources;
import com.ixveria.sdk.client.command.stack.DescribeMaestroStackResourcesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.lang.StringUtils;

/**
 * Lists the resources of a Maestro stack by its id. Project and region are both optional: when
 * exactly one of them is given, the other is filled in from the stored defaults. The values are
 * resolved into local variables and set on the SDK request together with the stack id, and the
 * returned resources are printed.
 */
public class DescribeMaestroStackResourcesCommand extends AbstractRegionCommand {

    /**
     * Declared here as an optional option with its own validator.
     */
    @Parameter(names = {"-p", "--project"}, description = "Project ID", validateWith = BasicAlphaNumericValidator.class)
    protected String projectId;

    @Parameter(names = {"-s", "--stack-id"}, description = "Maestro stack id.", required = true)
    private String stackId;

    public DescribeMaestroStackResourcesCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            DescribeMaestroStackResources command = new DescribeMaestroStackResources(stackId);

            // Working on local copies leaves the option fields themselves unchanged.
            String project = projectId;
            String zone = region;
            // when only one of project and region is given, the other one is taken from the defaults
            if (StringUtils.isBlank(projectId) && StringUtils.isNotBlank(region)) {
                // The default project is loaded into params and read back under the "project-id" key.
                checkAndLoadDefaultParam(new Pair<>("project", "project-id"));
                project = params.get("project-id");
                zone = region;
            } else if (StringUtils.isBlank(region) && StringUtils.isNotBlank(projectId)) {
                // Mirrors the project case above, loading the default region and reading it back
                // under the "region" key.
                checkAndLoadDefaultParam(new Pair<>("region", "region"));
                zone = params.get("region");
                project = projectId;
            }
            // When both values or neither were given, they are passed unchanged; with neither
            // given, both reach the request as null.
            command.setProject(project);
            command.setZone(zone);
            // execute
            try {
                DescribeMaestroStackResourcesResult result = apiExecutionService.execute(command);
                displayResult(result);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeMaestroStackResources"};
    }

    private void displayResult(DescribeMaestroStackResourcesResult result) {
        // Resources are printed with the filter, full and plain-output settings from the base
        // command.
        cliOutputService.printResult(commandName, result.getStackResources(), filterList, full, plainOutput);
    }

}
