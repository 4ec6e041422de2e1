/*
 * Marks one instance as locked against termination through the SDK API and prints the instance ID
 * and status that come back. execute builds the SDK request from projectId, region and instanceId
 * and copies the credentials from the prepared params. It then runs the request and formats the
 * result into one sentence. API errors are printed only; this command does not call
 * SystemExitHandler. validateParameters checks only that the region allows management.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.instance.LockInstanceTerminationResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.log4j.Logger;

public class LockInstanceTermination extends AbstractRegionProjectCommand implements IValidatableCommand {

    private static final Logger logger = Logger.getLogger(LockInstanceTermination.class.getName());

    /**
     * Required, so JCommander rejects the command before execute when it is missing.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID to lock.", required = true)
    private String instanceId;

    public LockInstanceTermination(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The fully qualified SDK type avoids a clash with this class's own name.
            com.ixveria.sdk.client.command.instance.LockInstanceTermination lockInstanceTermination = new com.ixveria.sdk.client.command.instance.LockInstanceTermination(projectId, region, instanceId);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                LockInstanceTerminationResult lockInstanceTerminationResult = apiExecutionService.execute(lockInstanceTermination);
                // The sentence takes its values from the result, not from the CLI arguments. An ID
                // of i-1 with status S prints "Instance i-1 was S for termination.".
                cliOutputService.printSuccess("success", "Instance " + lockInstanceTerminationResult.getInstanceId() + " was " + lockInstanceTerminationResult.getStatus() + " for termination.");
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"lockInstanceTermination"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
