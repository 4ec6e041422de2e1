/*
 * Changes the shape (instance type) of one instance through the SDK API client and prints a
 * one-line summary of the outcome. execute() prepares the auth parameters, copies the two
 * credential entries from params into apiExecutionService, builds the SDK ChangeShape request from
 * projectId, region, shape and instanceId, and then runs it. A non-null result goes to
 * buildResponse, which turns it into text. A missing result or a MaestroApiException is reported
 * and ends with exit status 1.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.instance.ChangeShapeResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class ChangeShape extends AbstractRegionProjectCommand implements IValidatableCommand {
    /**
     * Required by JCommander, so parsing fails before execute() runs if it is absent.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID to change shape.", required = true)
    protected String instanceId;
    @Parameter(names = {"-s", "--shape"}, description = "Instance Type", required = true)
    protected String shape;

    public ChangeShape(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // Nothing is sent unless prepareAuthAndCommonParams returns true, because the credential
        // values read on the next line come from the params map that it fills.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                // The fully qualified name is needed because the SDK request class has the same
                // simple name as this command class. Its constructor takes projectId before
                // region.
                com.ixveria.sdk.client.command.instance.ChangeShape command =
                        new com.ixveria.sdk.client.command.instance.ChangeShape(projectId, region, shape, instanceId);
                ChangeShapeResult result = apiExecutionService.execute(command);
                if (result != null) {
                    cliOutputService.printSuccess("success", buildResponse(result));
                } else {
                    // A null result still goes through printSuccess, but the following exit(1)
                    // marks the run as failed.
                    cliOutputService.printSuccess("success", "No execution response received.");
                    SystemExitHandler.exit(1);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"changeShape"};
    }

    @Override
    public void validateParameters() {
        // Checks only the region; instance and shape are already enforced as required options.
        validateRegionForManagement(region);
    }

    private String buildResponse(ChangeShapeResult result) {
        StringBuilder builder = new StringBuilder();
        // With isInProgress true, a from-shape of small, a to-shape of large and an ID of i-1, the
        // text reads "Changing shape from small to large for instance ID - i-1.".
        if (result.isInProgress()) {
            builder.append("Changing shape from ");
        } else {
            builder.append("Shape has been changed from ");
        }
        builder.append(result.getFromShape())
                .append(" to ")
                .append(result.getToShape())
                .append(" for instance ID - ")
                .append(result.getInstanceId())
                .append(".");
        return builder.toString();
    }
}
