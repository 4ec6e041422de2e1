/*
 * Describes a Splunk proxy, or creates or deletes one of its endpoints, depending on the chosen
 * action. validateParameters checks which options each action needs or forbids. execute builds the
 * SDK command for the action through getCommandByActionWithSpecialParameters and sets the proxy
 * instance and endpoint name that every action shares. It then runs the command with the
 * credentials held in params and prints either a fixed deletion message or the returned proxy
 * infos. getApiAssociatedCommands maps the same action to its API command name.
 */
package com.ixveria.cli.command.splunk;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.IntegerParameter;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.cli.bean.splunk.ManageSplunkProxyAction;
import com.ixveria.commons.cli.converter.splunk.SplunkProxyActionConverter;
import com.ixveria.commons.cli.validator.StrictAlphaNumericValidator;
import com.ixveria.sdk.client.command.splunk.ManageSplunkProxyResult;
import com.ixveria.sdk.client.command.splunk.commands.CreateSplunkProxyEndpointCommand;
import com.ixveria.sdk.client.command.splunk.commands.DeleteSplunkProxyEndpointCommand;
import com.ixveria.sdk.client.command.splunk.commands.DescribeSplunkProxyCommand;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class ManageSplunkProxyCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * The converter turns the option text into the enum; when -a is omitted the action stays
     * DESCRIBE.
     */
    @Parameter(
            names = {"-a", "--action"},
            description = "Splunk proxy action. Allowed values: [describe, create, delete].",
            converter = SplunkProxyActionConverter.class
    )
    private ManageSplunkProxyAction action = ManageSplunkProxyAction.DESCRIBE;

    @Parameter(names = {"-i", "--instance"}, description = "Splunk instance ID")
    private String splunkInstance;

    /**
     * Marked required, so JCommander rejects any invocation without -x, for delete as well as
     * create and describe.
     */
    @Parameter(names = {"-x", "--instance-proxy"}, description = "Proxy instance ID", required = true)
    private String proxyInstance;

    @Parameter(names = {"-t", "--port"}, description = "Splunk port")
    private Integer splunkPort;

    /**
     * StrictAlphaNumericValidator runs when the option is parsed, before validateParameters.
     */
    @Parameter(names = {"-n", "--endpoint-name"}, description = "Splunk Proxy endpoint name", validateWith = StrictAlphaNumericValidator.class)
    private String endpointName;

    @Parameter(names = {"-q", "--quota"}, description = "Splunk Proxy quota in megabytes")
    private Integer maxQuota;

    public ManageSplunkProxyCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // When prepareAuthAndCommonParams returns false, this method does nothing further.
        if (prepareAuthAndCommonParams()) {

            try {
                // Credentials must be set on the service before the execute call below.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                com.ixveria.sdk.client.command.splunk.ManageSplunkProxyCommand command = getCommandByActionWithSpecialParameters();

                // These setters are on the shared SDK base type, so they apply to every action;
                // for describe, endpointName is passed even when it is null.
                command.setProxyInstance(proxyInstance);
                command.setEndpointName(endpointName);

                ManageSplunkProxyResult result = apiExecutionService.execute(command);

                // For delete the result is not printed, only a fixed confirmation message.
                if (action == ManageSplunkProxyAction.DELETE) {
                    cliOutputService.printSuccess("success", "Endpoint deleted.");
                } else {
                    cliOutputService.printResult(commandName, result.getSplunkProxyInfos(), filterList, full, plainOutput);
                }

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                // After the error is printed the process ends with exit status 1.
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Each of the three actions maps to exactly one API command name, matching the SDK command
        // chosen in getCommandByActionWithSpecialParameters.
        switch (action) {
            case CREATE:
                return new String[]{"createSplunkProxyEndpoint"};
            case DESCRIBE:
                return new String[]{"describeSplunkProxy"};
            case DELETE:
                return new String[]{"deleteSplunkProxyEndpoint"};
            default:
                throw new IllegalArgumentException("Unknown action type: " + action);
        }
    }

    @Override
    public void validateParameters() {
        StringParameter splunkInstanceParameter = CommandParameters.stringParam(splunkInstance, "-i", "--instance");
        StringParameter proxyInstanceParameter = CommandParameters.stringParam(proxyInstance, "-x", "--instance-proxy");
        StringParameter endpointNameParameter = CommandParameters.stringParam(endpointName, "-n", "--endpoint-name");
        IntegerParameter splunkPortParameter = CommandParameters.integerParam(splunkPort, "-t", "--port");
        IntegerParameter maxQuotaParameter = CommandParameters.integerParam(maxQuota, "-q", "--quota");

        // Rules exist only for CREATE and DESCRIBE, so delete is checked only by JCommander
        // (required -x, validator on -n). Create requires -i, -x and -n and range-checks the port
        // and quota when they are given. Describe rejects -i, -t and -q, so "-a describe -x p1 -t
        // 8088" fails validation.
        ValidationObjectBuilder.start()
                .inCaseOf(Conditions.eq(action, ManageSplunkProxyAction.CREATE))
                    .mandatory(splunkInstanceParameter)
                    .mandatory(proxyInstanceParameter)
                    .mandatory(endpointNameParameter)
                    .integerInRange(splunkPortParameter, 0, 65536)
                    .integerInRange(maxQuotaParameter, 0, Integer.MAX_VALUE)
                .doBreak()
                .inCaseOf(Conditions.eq(action, ManageSplunkProxyAction.DESCRIBE))
                    .inappropriate(splunkInstanceParameter)
                    .mandatory(proxyInstanceParameter)
                    .inappropriate(splunkPortParameter)
                    .inappropriate(maxQuotaParameter)
                .doBreak()
                .returnValidationObject()
                .validate();
    }

    /**
     * Builds the SDK command subclass for the action; only create carries the Splunk instance,
     * port and quota, and port or quota stay null when their options are omitted.
     */
    private com.ixveria.sdk.client.command.splunk.ManageSplunkProxyCommand getCommandByActionWithSpecialParameters() {
        switch (action) {
            case CREATE:
                CreateSplunkProxyEndpointCommand command = new CreateSplunkProxyEndpointCommand(region, projectId);
                command.setSplunkInstance(splunkInstance);
                command.setSplunkPort(splunkPort);
                command.setMaxQuota(maxQuota);
                return command;
            case DESCRIBE:
                return new DescribeSplunkProxyCommand(region, projectId);
            case DELETE:
                return new DeleteSplunkProxyEndpointCommand(region, projectId);
            default:
                // Reached only for an action value other than the three handled above.
                throw new RuntimeException("such action is not implemented yet.");
        }
    }
}
