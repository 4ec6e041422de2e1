/*
 * Terminates instances after a confirmation prompt. Instance ids come from repeated -i options.
 * Once confirmed, execute posts a terminate-instances request carrying the ids and the
 * ignore-state and force flags, then prints the XML reply. Region checking is done in
 * validateParameters, separately from execute.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class TerminateInstances extends AbstractRegionProjectCommand implements IValidatableCommand {
    private static final Logger logger = Logger.getLogger(TerminateInstances.class.getName());

    /**
     * A LinkedHashSet keeps the ids in entry order and drops repeats, so "-i a -i a" counts as one
     * id and gets the single-instance prompt.
     */
    @Parameter(names = {"-i", "--instance"},
            description = "Instance ID. For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN",
            required = true)
    private Set<String> instanceSet = new LinkedHashSet<String>();

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
    private boolean yes = false;

    @Parameter(names = {"-g", "--ignoreState"}, description = "Ignores state of instance", hidden = true)
    private boolean ignoreState = false;

    @Parameter(names = "--force",
            description = "Allows termination of service source instances",
            hidden = true)
    private boolean force = false;

    public TerminateInstances(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        // An empty set logs an error and sends no request.
        if (instanceSet.size() > 0) {
            if (prepareAuthAndCommonParams()) {
                StringBuilder message = new StringBuilder(128);
                // This string is built once because it is used both in the multi-instance prompt
                // and as the instances request value.
                String instances = getSortedStringFromCollection(instanceSet);
                // A single id is shown as it was taken from the set, not through the joined
                // string.
                if (instanceSet.size() == 1) {
                    message.append("Are you sure you want to delete VM_ID = ")
                            .append(instanceSet.iterator().next())
                            .append("?");
                } else {
                    message.append("Are you sure you want to delete instances ")
                            .append(instances)
                            .append("?");
                }
                // The -y value is passed to the confirmation check, and nothing is sent unless
                // that check returns true.
                if (isOperationConfirmed(message.toString(), yes)) {
                    params.put("instances", instances);
                    // Both flags are sent as the text "true" or "false".
                    params.put("ignore-state", String.valueOf(ignoreState));
                    params.put("force", String.valueOf(force));
                    XMLElement result = service.execute("POST", "terminate-instances", params);
                    printResult(result, full, filterList);
                }
            }
        } else {
            logger.error("Please specify -instance parameter!");
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"terminateInstance"};
    }

    @Override
    public void validateParameters() {
        // Only the region is checked here.
        validateRegionForManagement(region);
    }
}
