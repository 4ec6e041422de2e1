/*
 * Removes a named Jenkins job. execute goes on only when prepareAuthAndCommonParams returns true,
 * sets the credentials from params, and sends a single RemoveJenkinsJobCommand for the region,
 * project and job name. A success line is printed only when that call returns. A
 * MaestroApiException is printed as an error instead, and other exceptions are not caught here.
 */
package com.ixveria.cli.command.jenkins;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.JenkinsJobNameValidator;
import com.ixveria.sdk.client.command.jenkins.RemoveJenkinsJobCommand;
import com.ixveria.sdk.client.exception.MaestroApiException;

/**
 * Removes one Jenkins job of a project in a region.
 */
public class RemoveJenkinsJob extends AbstractRegionProjectCommand {

    /**
     * Required, and JenkinsJobNameValidator checks it while the arguments are parsed.
     */
    @Parameter(names = {"-j", "--job-name"}, description = "Jenkins job name", required = true,
            validateValueWith = JenkinsJobNameValidator.class)
    private String jobName;

    public RemoveJenkinsJob(String commandName, String alias, IApiExecutionService apiExecutionService,
                            ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                apiExecutionService.execute(new RemoveJenkinsJobCommand(region, projectId, jobName));
                cliOutputService.printSuccess("success", "Job '" + jobName + "' was successfully removed");
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Names the one API method that execute calls.
        return new String[]{RemoveJenkinsJobCommand.API_METHOD_NAME};
    }
}
