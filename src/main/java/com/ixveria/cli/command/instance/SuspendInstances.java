/*
 * Suspends the instances selected by the inherited instance options. execute adds ignore-state to
 * the shared params map only when it is set, POSTs the map to "suspend-instances" through
 * CliExecutionService, and prints the XML reply. validateParameters applies the inherited region
 * check for management commands.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractInstancesCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/**
 * Initiates a suspend of specified instance.
 * <br>
 * <p> The Suspend Instance command sends a suspend request for the specified instances.
 *
 * @see AbstractInstancesCommand
 */
public class SuspendInstances extends AbstractInstancesCommand implements IValidatableCommand {

    /**
     * Hidden from usage output but still parsed; it has no force counterpart here.
     */
    @Parameter(names = {"-g", "--ignoreState"}, description = "Ignores state of instance", hidden = true)
    private boolean ignoreState = false;

    public SuspendInstances(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Unlike the start, stop and reboot commands, ignore-state is omitted when false, so
            // the server sees the key only when -g is given.
            if (ignoreState) {
                params.put("ignore-state", Boolean.TRUE.toString());
            }
            // The POST goes out whether or not the flag was added, with the common params from
            // prepareAuthAndCommonParams.
            XMLElement result = service.execute("POST", "suspend-instances", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"suspendInstance"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
