/*
 * Adds instances to an existing user schedule. validateParameters checks the region for management
 * use; then execute, once prepareAuthAndCommonParams returns true, posts the schedule name and the
 * joined instance list to user-schedule-add-instances and prints the reply.
 */
package com.ixveria.cli.command.schedule;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

public class UserScheduleAddInstances extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-n", "--name"}, description = "schedule name", required = true)
    private String name;

    /**
     * Each repeated -i adds one entry, at least one is required, and the LinkedHashSet drops
     * duplicates while keeping the order first seen.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID or Instance Name. For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN", required = true)
    private Set<String> instanceSet = new LinkedHashSet<>();

    public UserScheduleAddInstances(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            params.put("name", name);
            // The whole instance set is joined into the single instances value rather than sent
            // under separate keys.
            params.put("instances", getStringFromCollection(instanceSet));

            XMLElement result = service.execute("POST", "user-schedule-add-instances", params);
            printResult(result);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"userScheduleAddInstances"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
