/*
 * Updates an HPOO flow configuration for a region through the SDK API. Parsed command-line options
 * fill the fields. execute copies them into an SDK ConfigureHpooFlow request, sets the caller's
 * credentials from the prepared params and runs the request. It then prints the returned flow, or
 * the API error. The class carries the Hidden annotation, so Help leaves it out of its listings.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.validators.PositiveInteger;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.system.ConfigureHpooFlowResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

/**
 * Changes hpoo flow configuration
 */
@Hidden
public class ConfigureHpooFlow extends AbstractCommand {
    @Parameter(names = {"-r", "--region"}, description = "Region", required = true)
    private String region;
    @Parameter(names = {"-f", "--flow-descriptor"}, description = "HPOO flow descriptor", required = true)
    private String flowDescriptor;
    @Parameter(names = {"-i", "--flow-id"}, description = "HPOO flow id")
    private String flowId;
    /**
     * Optional. When given, the PositiveInteger validator rejects zero or negative values at parse
     * time. It stays null when omitted.
     */
    @Parameter(names = {"-c", "--connectionTimeout"}, description = "Connection timeout",
               validateWith = PositiveInteger.class)
    private Integer connectionTimeout;
    @Parameter(names = {"-e", "--read-timeout"}, description = "Read timeout",
               validateWith = PositiveInteger.class)
    private Integer readTimeout;
    @Parameter(names = {"-t", "--retry-count"}, description = "Retry count",
               validateWith = PositiveInteger.class)
    private Integer retryCount;

    public ConfigureHpooFlow(String commandName, String alias, IApiExecutionService apiExecutionService,
                             ICliOutputService cliOutputService, CliExecutionService service) {

        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.system.ConfigureHpooFlow configureHpooFlow =
                    new com.ixveria.sdk.client.command.system.ConfigureHpooFlow(region, flowDescriptor);

            // Options that were not supplied are passed on as null. Region and flowDescriptor are
            // required by the parser, so they always reach the constructor above.
            configureHpooFlow.setRetryCount(retryCount);
            configureHpooFlow.setReadTimeOut(readTimeout);
            configureHpooFlow.setFlowId(flowId);
            configureHpooFlow.setConnectionTimeOut(connectionTimeout);

            // Credentials must be set before execute runs. They are read from the params that
            // prepareAuthAndCommonParams filled.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                                               params.get("Maestro-authorization"));
            try {
                ConfigureHpooFlowResult configureHpooFlowResult = apiExecutionService.execute(configureHpooFlow);

                // The single flow is wrapped in a one-element list so it can be given to
                // printResult together with the user's filter and output options.
                cliOutputService.printResult(commandName, Arrays.asList(configureHpooFlowResult.getFlow()),
                                             filterList, full, plainOutput);
            } catch (MaestroApiException e) {

                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Help compares this API name case-insensitively with the names its API call returns.
        return new String[] {"configHpooFlow"};
    }
}
