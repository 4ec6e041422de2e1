/*
 * Sets a project's maximum checkpoint count in one region by sending one SDK request and printing
 * its result. execute builds SetCheckpointQuota from the inherited projectId and region and the -m
 * value, takes credentials from the inherited params map, runs the request through
 * apiExecutionService and prints the single result. If prepareAuthAndCommonParams returns false,
 * nothing is sent. An API failure is printed but not rethrown, and it does not end the process
 * with a nonzero code.
 */
package com.ixveria.cli.command.quota;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.quota.SetCheckpointQuota;
import com.ixveria.sdk.client.command.quota.SetCheckpointQuotaResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class SetProjectCheckpointQuota extends AbstractRegionProjectCommand {

    /**
     * With required = true, JCommander fails while parsing when -m is missing, so this field is
     * set before execute runs.
     */
    @Parameter(names = {"-m", "--maxCount"},
        description = "" +
            "The number of max allowed checkpoints"
            + " one can be created",
        required = true)
    private Integer maxAllowedCheckpointsCount;

    public SetProjectCheckpointQuota(String commandName, String alias,
        IApiExecutionService apiExecutionService,
        ICliOutputService cliOutputService, CliExecutionService cliExecutionService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliExecutionService);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            SetCheckpointQuota setCheckpointQuota = new SetCheckpointQuota(projectId, region, maxAllowedCheckpointsCount);
            // Credentials are set on the shared execution service before execute is called,
            // because the request object itself carries none.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                SetCheckpointQuotaResult setCheckpointQuotaResult = apiExecutionService.execute(setCheckpointQuota);
                // printResult takes a list, so the single result is wrapped; filterList, full and
                // plainOutput are inherited output settings.
                cliOutputService.printResult(commandName, Arrays.asList(setCheckpointQuotaResult), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"setCheckpointQuota"};
    }
}
