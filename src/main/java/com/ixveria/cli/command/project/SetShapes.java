/*
 * Assigns shapes to a project in a region. The request uses projectId and region from
 * AbstractRegionProjectCommand, the shape set and the override flag. Credentials from the prepared
 * params are set before the call. The shape list in the result is printed, and API errors are
 * printed instead.
 */
package com.ixveria.cli.command.project;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.project.SetShapesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Set;

public class SetShapes extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Repeated -s values accumulate in a Set, so "-s a -s a" sends a single shape a.
     */
    @Parameter(names = { "-s", "--shapes" }, description = "Shape name. For several shapes repeat the parameter: " + "-s shape1 " + "-s shape2 "
            + "-s shapeN", required = true)
    private Set<String> shapes;

    /**
     * When omitted, false is sent with the request.
     */
    @Parameter(names = { "-o", "--override" }, description = "Override the existing shapes")
    private boolean override = false;

    public SetShapes(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
            CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.project.SetShapes setShapes = new com.ixveria.sdk.client.command.project.SetShapes(projectId, region,
                    shapes);
            setShapes.setOverride(override);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                SetShapesResult setShapesResult = apiExecutionService.execute(setShapes);
                // Prints the shapes from the result rather than the requested set.
                cliOutputService.printResult(commandName, setShapesResult.getShapes(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "setShapes" };
    }

    /**
     * No checks beyond JCommander's required-option handling.
     */
    @Override public void validateParameters() {

    }
}
