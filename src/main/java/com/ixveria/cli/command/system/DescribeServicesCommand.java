/*
 * Lists platform services in a region through the SDK API, optionally narrowed to a project, a
 * service name or a version. execute authenticates the API service with the prepared credentials
 * and builds a DescribeServices request for the region inherited from
 * AbstractRegionProjectCommand. It adds each optional filter only when that filter is non-blank,
 * then prints the service info list. validateParameters passes the version option through the
 * shared validation builder.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.sdk.client.command.system.DescribeServices;
import com.ixveria.sdk.client.command.system.DescribeServicesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.lang.StringUtils;

public class DescribeServicesCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-s", "--service"}, description = "Service name.")
    private String serviceName;

    /**
     * Left out of JCommander usage output, but still accepted on the command line.
     */
    @Parameter(names = {"-v", "--version"}, description = "Platform service version.", hidden = true)
    private String version;

    public DescribeServicesCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
             ICliOutputService cliOutputService, CliExecutionService service) {

        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                                               params.get("Maestro-authorization"));
            DescribeServices command = new DescribeServices(region);

            // Blank or whitespace-only values are skipped, so the request carries only the filters
            // the user actually typed. For example, "-s ' '" sends no service name.
            if (StringUtils.isNotBlank(projectId)) {
                command.setProject(projectId);
            }

            if (StringUtils.isNotBlank(serviceName)) {
                command.setServiceName(serviceName);
            }
            if (StringUtils.isNotBlank(version)) {
                command.setVersion(version);
            }

            try {
                DescribeServicesResult result = apiExecutionService.execute(command);

                // Prints the services list using the user's filter, full and plain output choices.
                // API errors go to printError instead.
                cliOutputService.printResult(commandName, result.getServiceInfoList(), filterList,
                                             full, plainOutput);

            } catch (MaestroApiException e) {

                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public void validateParameters() {
        StringParameter versionParameter = CommandParameters.stringParam(version, "-v", "--version");

        ValidationObjectBuilder.start()
                .inCaseOf(Conditions.notBlank(version))
                .mandatory(versionParameter)
                .doBreak()
                .returnValidationObject()
                .validate();

    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Help maps the API name describeServices back to this command.
        return new String[] {"describeServices"};
    }
}
