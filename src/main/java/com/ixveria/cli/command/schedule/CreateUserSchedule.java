/*
 * Builds a create-user-schedule request from the parsed options, posts it through the execution
 * service and prints the XML reply with the full and filter settings. JCommander fills the option
 * fields first, and validateParameters checks the region. execute adds the schedule fields only
 * after prepareAuthAndCommonParams has returned true, so params already holds the shared entries
 * when the schedule values are added.
 */
package com.ixveria.cli.command.schedule;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.bean.userschedule.UserScheduleAction;
import com.ixveria.commons.cli.validator.UserScheduleActionConverterValidator;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class CreateUserSchedule extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-n", "--name"}, description = "schedule name", required = true)
    private String name;

    @Parameter(names = {"-d", "--description"}, description = "schedule description")
    private String description;

    @Parameter(names = {"-c", "--cronExpression"}, description = "cron expression", required = true)
    private String cronExpression;

    /**
     * Repeated -i values collect into this LinkedHashSet, which keeps one copy of a duplicated ID
     * and keeps the order typed, e.g. -i a -i b -i a gives [a, b].
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID. For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN", required = true)
    private Set<String> instanceSet = new LinkedHashSet<>();

    /**
     * The converter maps the text to a UserScheduleAction, and the same class is registered as
     * validator, so an unknown word is rejected while the options are parsed, before execute runs.
     */
    @Parameter(names = {"-a", "--action"}, description = "action to perform. Valid values are [start, stop, suspend]. Case insensitive.", required = true, converter= UserScheduleActionConverterValidator.class, validateWith = UserScheduleActionConverterValidator.class)
    private UserScheduleAction action;

    public CreateUserSchedule(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            params.put("name",name);
            // Description is optional, and a null, empty or whitespace-only value is left out of
            // the request instead of being sent blank.
            if (StringUtils.isNotBlank(description)) {
                params.put("description", description);
            }
            params.put("cron-expression", cronExpression);
            params.put("instances", getStringFromCollection(instanceSet));
            params.put("user-schedule-action", action.toString());

            XMLElement result = service.execute("POST", "create-user-schedule", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"createUserSchedule"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
