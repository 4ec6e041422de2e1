/*
 * Sets a project's volume quota in one region: how many volumes may be created per interval and
 * the largest size each may have. execute builds the fully qualified SDK request, because it
 * shares this command's simple name, then sets credentials from the inherited params map, runs the
 * request and prints the single result. If prepareAuthAndCommonParams returns false, nothing is
 * sent. An API failure is printed and not rethrown. All three flags are required, so JCommander
 * rejects a command line missing any of them before execute runs, and validateParameters adds no
 * checks.
 */
package com.ixveria.cli.command.quota;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.quota.SetProjectVolumeQuotaResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class SetProjectVolumeQuota extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-t", "--time"},
        description = "" +
            "Volume creation interval in hours",
        required = true)
    private Integer creationIntervalHours;

    /**
     * Paired with creationIntervalHours and maxSize: -t 24 -c 5 -s 100 allows 5 volumes per 24
     * hours, each of at most 100 GB, as the flag descriptions state.
     */
    @Parameter(names = {"-c", "--count"},
        description = "" +
            "Number of volumes one can create during creation interval",
        required = true)
    private Integer creationCount;

    @Parameter(names = {"-s", "--maxSize"},
        description = "" +
            "Maximum volume size in GB",
        required = true)
    private Integer maxSize;

    public SetProjectVolumeQuota(String commandName, String alias,
        IApiExecutionService apiExecutionService,
        ICliOutputService cliOutputService, CliExecutionService cliExecutionService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliExecutionService);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The argument order is projectId, region, interval, count, maxSize. Swapping two of
            // these Integers would still compile but would send the wrong quota.
            com.ixveria.sdk.client.command.quota.SetProjectVolumeQuota setProjectVolumeQuota = new com.ixveria.sdk.client.command.quota.SetProjectVolumeQuota(projectId,
                region, creationIntervalHours, creationCount, maxSize);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                SetProjectVolumeQuotaResult setProjectVolumeQuotaResult = apiExecutionService.execute(setProjectVolumeQuota);
                // The single result is wrapped in a list because printResult expects a collection.
                cliOutputService.printResult(commandName, Arrays.asList(setProjectVolumeQuotaResult), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"setProjectVolumeQuota"};
    }

    @Override
    public void validateParameters() {
    }
}
