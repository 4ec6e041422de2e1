/*
 * Turns command-line flags into an SDK request that configures a project for AWS, and sends it
 * through the API execution service. JCommander fills the annotated fields, and `execute` copies
 * them onto the request. Nothing runs unless `prepareAuthAndCommonParams` returns true.
 * Credentials come from the inherited `params` map, and the returned project is printed with the
 * inherited output settings.
 */
package com.ixveria.cli.command.project;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.bean.ApiProject;
import com.ixveria.sdk.client.command.project.ConfigureAwsProjectResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

@Hidden
public class ConfigureAwsProject extends AbstractCommand implements IValidatableCommand {

    /**
     * Project and region are marked required, so JCommander rejects parsing when either is absent;
     * the other flags may stay null.
     */
    @Parameter(names = {"-p", "--project"}, description = "PMC project code", required = true)
    private String project;

    @Parameter(names = {"-r", "--region"}, description = "Virtualization region", required = true)
    protected String region;

    @Parameter(names = {"-n", "--subnet-id"}, description = "ID of AWS region subnet in which all resources of a project will be created.")
    private String subnetId;

    /**
     * Boxed `Boolean`, so an omitted flag stays null rather than false and is forwarded as null.
     */
    @Parameter(names = {"-f", "--default-common-costs"}, description = "default for common costs")
    private Boolean defaultForCommonCosts;

    @Parameter(names = {"-c", "--account"}, description = "AWS account name")
    private String account;

    public ConfigureAwsProject(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Fully qualified because the SDK request class has the same simple name as this
            // command.
            final com.ixveria.sdk.client.command.project.ConfigureAwsProject configureAwsProject =
                    new com.ixveria.sdk.client.command.project.ConfigureAwsProject(project, region);
            configureAwsProject.setSubnetId(subnetId);
            configureAwsProject.setDefaultForCommonCosts(defaultForCommonCosts);
            configureAwsProject.setAccount(account);
            // Credentials are set on the shared service before the call, using values read from
            // `params` under these two keys.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                final ConfigureAwsProjectResult configureAwsProjectResult =
                        apiExecutionService.execute(configureAwsProject);
                // The single returned project is wrapped in a one-element list, the form
                // `printResult` takes.
                cliOutputService.printResult(commandName,
                        Arrays.asList(new ApiProject[]{configureAwsProjectResult.getProject()}), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // API failures are printed, not rethrown, so `execute` returns normally.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"configAwsProject"};
    }

    @Override
    public void validateParameters() {

    }
}
