/*
 * Sets a project's instance-creation quota in one region, expressed as a rate: --count instances
 * may be created in each --time hours window. execute builds the SDK request, sets credentials
 * from the inherited params map, runs it and prints the one result. If prepareAuthAndCommonParams
 * returns false, nothing is sent, and an API failure is printed without rethrowing. Both flags are
 * required, so JCommander stops at parsing when either is missing, and validateParameters adds no
 * checks of its own.
 */
package com.ixveria.cli.command.quota;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.quota.SetProjectInstanceQuotaResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class SetProjectInstanceQuota extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-t", "--time"},
        description = "" +
        "Instance creation interval in hours",
        required = true)
    private Integer creationIntervalHours;

    /**
     * Read together with creationIntervalHours: -t 24 -c 10 allows 10 instances per 24 hours.
     */
    @Parameter(names = {"-c", "--count"},
        description = "" +
            "Number of instances one can create during creation interval",
        required = true)
    private Integer creationCount;

    public SetProjectInstanceQuota(String commandName, String alias,
        IApiExecutionService apiExecutionService,
        ICliOutputService cliOutputService, CliExecutionService cliExecutionService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliExecutionService);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The SDK request class has the same simple name as this command, so it is written
            // fully qualified. Its arguments go in the order projectId, region, interval hours,
            // count.
            com.ixveria.sdk.client.command.quota.SetProjectInstanceQuota setProjectInstanceQuota = new com.ixveria.sdk.client.command.quota.SetProjectInstanceQuota(projectId,
                region, creationIntervalHours, creationCount);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                SetProjectInstanceQuotaResult setProjectInstanceQuotaResult = apiExecutionService.execute(setProjectInstanceQuota);
                cliOutputService.printResult(commandName, Arrays.asList(setProjectInstanceQuotaResult), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // The error is only printed, so the caller goes on as if the command returned
                // normally.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"setProjectInstanceQuota"};
    }

    @Override
    public void validateParameters() {
    }
}
