/*
 * Requests a reboot of the instances selected by the inherited instance options. It adds flags to
 * the shared params map, POSTs it to "reboot-instances" through CliExecutionService, and prints
 * the XML reply. Before execute runs, validateParameters applies the inherited region check for
 * management commands.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractInstancesCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/**
 * Initiates a reboot of specified instance.
 * <br>
 * <p> The Reboot Instance command sends a reboot request for the specified instances.
 *
 * @see AbstractInstancesCommand
 */
public class RebootInstances extends AbstractInstancesCommand implements IValidatableCommand {

    /**
     * False unless -c is given; when false, no force entry is added to the request.
     */
    @Parameter(names = {"-c", "--force"}, description = "Force to reboot instances")
    private boolean force;

    /**
     * Hidden from usage output but still parsed, and its value is always sent.
     */
    @Parameter(names = {"-g", "--ignoreState"}, description = "Ignores state of instance", hidden = true)
    private boolean ignoreState = false;

    public RebootInstances(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            if (force) {
                // The force key is present only when the flag is set, so the server sees no force
                // value at all on an ordinary reboot.
                params.put("force", Boolean.TRUE.toString());
            }
            // Always sent as "true" or "false", unlike force, which is omitted when false.
            params.put("ignore-state", String.valueOf(ignoreState));
            XMLElement result = service.execute("POST", "reboot-instances", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"rebootInstance"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
