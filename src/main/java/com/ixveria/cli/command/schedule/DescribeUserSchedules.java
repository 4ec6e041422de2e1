/*
 * Lists user schedules for the current region and project, optionally narrowed to given names, by
 * posting describe-user-schedules and printing the XML reply with the full and filter settings.
 */
package com.ixveria.cli.command.schedule;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

public class DescribeUserSchedules extends AbstractRegionProjectCommand {

    @Parameter(names = {"-n", "--name"}, description = "Schedule name. For several schedules repeat the parameter: -n sch1 -n sch2 -n schN")
    private Set<String> names = new LinkedHashSet<>();

    public DescribeUserSchedules(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // With no -n given, the names key is omitted entirely, so the request names no
            // schedules. Repeated names are deduplicated by the set and joined by
            // getSortedStringFromCollection.
            if (!names.isEmpty()) {
                params.put("user-schedule-names", getSortedStringFromCollection(names));
            }
            XMLElement result = service.execute("POST", "describe-user-schedules", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeUserSchedules"};
    }
}
