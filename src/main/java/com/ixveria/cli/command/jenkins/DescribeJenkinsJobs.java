/*
 * Lists the Jenkins jobs of a project in a region or, when a job name is given, the parameters of
 * that job. The jobName field drives both execute and getApiAssociatedCommands, so the API method
 * reported matches the request that execute sends. execute checks prepareAuthAndCommonParams, sets
 * credentials from params, runs one command and prints the returned list through cliOutputService
 * with the current filterList, full and plainOutput settings. A MaestroApiException is printed as
 * an error instead.
 */
package com.ixveria.cli.command.jenkins;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.JenkinsJobNameValidator;
import com.ixveria.sdk.client.command.jenkins.DescribeJenkinsJobParametersCommand;
import com.ixveria.sdk.client.command.jenkins.DescribeJenkinsJobParametersResult;
import com.ixveria.sdk.client.command.jenkins.DescribeJenkinsJobsCommand;
import com.ixveria.sdk.client.command.jenkins.DescribeJenkinsJobsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

/**
 * Lists the Jenkins jobs of a project in a region. With --job-name it lists the parameters of that
 * job instead.
 */
public class DescribeJenkinsJobs extends AbstractRegionProjectCommand {

    /**
     * Optional: null selects the job listing and any value selects the parameter listing; a value
     * is still checked by JenkinsJobNameValidator.
     */
    @Parameter(names = {"-j", "--job-name"}, description = "Jenkins job name. If specified, parameters of this job are described.",
            validateValueWith = JenkinsJobNameValidator.class)
    private String jobName;

    public DescribeJenkinsJobs(String commandName, String alias, IApiExecutionService apiExecutionService,
                               ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Set before either branch, because both branches send a request through the same
            // service.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                if (jobName == null) {
                    DescribeJenkinsJobsResult result = apiExecutionService.execute(new DescribeJenkinsJobsCommand(region, projectId));
                    cliOutputService.printResult(commandName, result.getJobs(), filterList, full, plainOutput);
                } else {
                    // Job parameters print with their own filter list, named after the command with
                    // ".parameters" appended.
                    updateFilterListByName(commandName.concat(".parameters"));
                    DescribeJenkinsJobParametersResult result = apiExecutionService.execute(
                            new DescribeJenkinsJobParametersCommand(region, projectId, jobName));
                    // Printed under the same commandName as the job listing; only the list passed,
                    // and the filter list set above, differ.
                    cliOutputService.printResult(commandName, result.getJobParams(), filterList, full, plainOutput);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Repeats the null test in execute, so it relies on jobName already holding the parsed
        // value when it is called.
        if (jobName == null) {
            return new String[]{DescribeJenkinsJobsCommand.API_METHOD_NAME};
        }
        return new String[]{DescribeJenkinsJobParametersCommand.API_METHOD_NAME};
    }
}
