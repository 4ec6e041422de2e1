/*
 * Stops the instances selected by the inherited instance options. execute adds an optional force
 * flag and an always-present ignore-state value to the shared params map, POSTs it to
 * "stop-instances" through CliExecutionService, and prints the XML reply. validateParameters
 * applies the inherited region check for management commands.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractInstancesCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/**
 * Stop instances.
 *
 * @see AbstractInstancesCommand
 */
public class StopInstances extends AbstractInstancesCommand implements IValidatableCommand {

    /**
     * When false, no force entry is added to the request.
     */
    @Parameter(names = {"-c", "--force"}, description = "Force to stop instances")
    private boolean force = false;

    /**
     * Hidden from usage output but still parsed.
     */
    @Parameter(names = {"-g", "--ignoreState"}, description = "Ignores state of instance", hidden = true)
    private boolean ignoreState = false;

    public StopInstances(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            if (force) {
                // Added only when -c is given, so an ordinary stop carries no force key.
                params.put("force", Boolean.TRUE.toString());
            }
            // Always sent, as "true" or "false", unlike force.
            params.put("ignore-state", String.valueOf(ignoreState));
            XMLElement result = service.execute("POST", "stop-instances", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"stopInstance"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
