/*
 * Requests audit events for a project by posting a group, subgroups, and an optional object,
 * region and time range to the audit endpoint, then prints the XML result. validateParameters
 * checks the user's group, day count and subgroup names against the enums and per-group day
 * limits. execute then fills in defaults, and it may switch the group to one outside the six that
 * users may choose. verify is a separate path that asks the server's help command which aliases it
 * supports and reports whether audit is among them. It uses the SDK service when one is present
 * and the XML service otherwise.
 */
package com.ixveria.cli.command.common;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.bean.audit.AuditEventGroup;
import com.ixveria.commons.bean.audit.AuditEventSubGroup;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.MultiDateFormatConverterValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.system.Help;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.xml.XMLElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Audit command.
 */
public class Audit extends AbstractProjectCommand implements IValidatableCommand {

    /**
     * Upper bound on historyDays when the group is HARDWARE; every other validated group is
     * limited to MAX_DAYS.
     */
    public static final int MAX_DAYS_FOR_HARDWARE = 1000;

    public static final int MAX_DAYS = 100;

    private static final String INVALID_AUDIT_EVENT_GROUP_PROVIDED = "Invalid audit event group provided: ";

    private static final String INVALID_AUDIT_EVENT_SUBGROUP_PROVIDED = "Invalid audit event subgroup provided: ";

    private static final String GROUP_IS_NOT_SUPPORTED_AVAILABLE_GROUPS =
            " group is not supported. Available groups: [PROJECT, ACS, HARDWARE, DOCKER, AEM, JENKINS]";

    @Parameter(names = {"-r", "--region"}, description = "Virtualization Region", validateWith = BasicAlphaNumericValidator.class,
            required = false)
    protected String region;

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID")
    private String instance;

    /**
     * Sent as history-days only when given; no default value is filled in here.
     */
    @Parameter(names = {"-d", "--days"}, description = "History days, positive Integer. Default: 3", validateWith = PositiveInteger.class)
    private Integer historyDays;

    @Parameter(names = {"-f", "--from"}, description = "From date (yyyy-MM-dd or yyyy-MM-ddTHH:mm)",
            validateWith = MultiDateFormatConverterValidator.class)
    private String fromDate;

    @Parameter(names = {"-t", "--to"}, description = "To date (yyyy-MM-dd or yyyy-MM-ddTHH:mm)",
            validateWith = MultiDateFormatConverterValidator.class)
    private String toDate;

    @Parameter(names = {"-s", "--stack"}, description = "Stack ID")
    private String stack;

    @Parameter(names = {"-g", "--group"}, description = "Audit events group. Available groups: [PROJECT, ACS, HARDWARE, DOCKER, AEM, JENKINS]")
    private String group;

    /**
     * Holds the raw subgroup names from the command line; execute adds enum names to this same
     * set, so user values and defaults are sent together.
     */
    @Parameter(names = {"-b", "--subgroup"}, description = "Audit events subgroup.", hidden = true)
    private Set<String> subGroupSet = new HashSet<String>();

    /**
     * Instantiates a new Audit.
     *
     * @param commandName      the command name - name of java command class.
     *         For example com.ixveria.cli.command.common.Audit
     * @param alias the command alias
     * @param cliOutputService the cli output service
     * @param service the CLI execution service
     */
    public Audit(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            if (fromDate != null) {
                params.put("from-date", fromDate);
            }
            if (toDate != null) {
                params.put("to-date", toDate);
            }
            if (historyDays != null) {
                params.put("history-days", historyDays.toString());
            }
            // An instance narrows events to that object in lower case, adds the INSTANCE subgroup
            // and falls back to the VIRT group when none was given.
            if (StringUtils.isNotBlank(instance)) {
                params.put("object", instance.toLowerCase());
                subGroupSet.add(AuditEventSubGroup.INSTANCE.name());
                if (StringUtils.isBlank(group)) {
                    group = AuditEventGroup.VIRT.name();
                }
            }

            // Runs after the instance block, so with both options the stack id overwrites object
            // and the group is forced to MAESTRO_STACK even if the user chose one. Example: -i I-1
            // -s St1 sends object st1, group MAESTRO_STACK and subgroups INSTANCE and ANY.
            if (StringUtils.isNotBlank(stack)) {
                params.put("object", stack.toLowerCase());
                group = AuditEventGroup.MAESTRO_STACK.name();
                subGroupSet.add(AuditEventSubGroup.ANY.name());
            }

            // With no group, instance or stack, the request asks for VIRT events of both the
            // INSTANCE and KEY subgroups.
            if (StringUtils.isBlank(group)) {
                group = AuditEventGroup.VIRT.name();
                subGroupSet.add(AuditEventSubGroup.INSTANCE.name());
                subGroupSet.add(AuditEventSubGroup.KEY.name());
            }

            // The set is still empty here only when a group was given without instance or
            // subgroups, for example -g project alone, which then requests ANY.
            if (CollectionUtils.isEmpty(subGroupSet)) {
                subGroupSet.add(AuditEventSubGroup.ANY.name());
            }
            if (StringUtils.isNotBlank(region)) {
                params.put("region", region);
            }
            // The group is upper-cased before sending, so -g docker goes out as DOCKER.
            params.put("group", group.toUpperCase());
            params.put("subgroup", getStringFromCollection(subGroupSet));
            XMLElement result = service.execute("POST", "audit", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"audit" };
    }

    @Override
    public void validateParameters() {
        try {
            if (StringUtils.isNotBlank(group)) {
                // valueOf matches the upper-cased text against enum names and throws
                // IllegalArgumentException for unknown text such as foo; the outer catch turns
                // that into an invalid-group ValidationException.
                AuditEventGroup auditGroup = AuditEventGroup.valueOf(group.toUpperCase());
                if (auditGroup == null) {
                    throw new ValidationException(INVALID_AUDIT_EVENT_GROUP_PROVIDED + group);
                } else {
                    // Only these six groups may be chosen by the user; any other enum constant is
                    // rejected with the list of supported groups.
                    if (auditGroup
                            .nin(AuditEventGroup.PROJECT, AuditEventGroup.ACS, AuditEventGroup.HARDWARE, AuditEventGroup.DOCKER, AuditEventGroup.AEM, AuditEventGroup.JENKINS)) {
                        throw new ValidationException(
                                auditGroup.name() + GROUP_IS_NOT_SUPPORTED_AVAILABLE_GROUPS);
                    }
                }
                // Day limits apply only when a group is given: -g hardware -d 500 passes, -g
                // project -d 500 fails, and -d 500 alone is not bounded here.
                if (historyDays != null) {
                    if (AuditEventGroup.HARDWARE == auditGroup && historyDays.intValue() > MAX_DAYS_FOR_HARDWARE) {
                        throw new ValidationException(String
                                .format("Invalid time frame. You can request data for HARDWARE group up to %s days!",
                                        MAX_DAYS_FOR_HARDWARE));
                    } else if (AuditEventGroup.HARDWARE != auditGroup && historyDays.intValue() > MAX_DAYS) {
                        throw new ValidationException("Invalid time frame. You can request data up to " + MAX_DAYS + " days.");
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            throw new ValidationException(INVALID_AUDIT_EVENT_GROUP_PROVIDED + group);
        }

        String invalidSubgroup = null;
        try {
            if (CollectionUtils.isNotEmpty(subGroupSet)) {
                for (String subGroup : subGroupSet) {
                    // The current name is kept outside the loop so the catch can quote the
                    // subgroup that failed to parse.
                    invalidSubgroup = subGroup;
                    AuditEventSubGroup auditSubGroup = AuditEventSubGroup.valueOf(invalidSubgroup.toUpperCase());
                    if (auditSubGroup == null) {
                        throw new ValidationException(INVALID_AUDIT_EVENT_SUBGROUP_PROVIDED + invalidSubgroup);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            throw new ValidationException(INVALID_AUDIT_EVENT_SUBGROUP_PROVIDED + invalidSubgroup);
        }

    }

    @Override
    public void verify() {
        // A region is required because both request paths send it, either in the Help command or
        // as the zone parameter.
        if (region == null) {
            cliOutputService.printError("error", new MaestroApiException("Please set region to verify command."));
            return;
        }
        // Either execution service is enough; the private verify prefers apiExecutionService when
        // both exist.
        if (apiExecutionService == null && service == null) {
            cliOutputService.printError("error", new MaestroApiException(
                    "Can't dispatch request. Command doesn't have working execution point."));
            return;
        }
        try {
            HelpResult result = verify(apiExecutionService, service);
            print(result);
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }
    }

    private HelpResult verify(IApiExecutionService apiExecutionService, CliExecutionService service)
            throws MaestroApiException {
        // Failing here throws rather than returning, so the public verify reports it through
        // printError.
        if (!prepareAuthAndCommonParams()) {
            throw new MaestroApiException("Can't prepare params for auth");
        }
        if (apiExecutionService != null) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));
            Help command = new Help(region);
            return apiExecutionService.execute(command);
        } else {
            // legacy XML execution path
            params.put("zone", region);
            // A null XML response yields a null result, which print reports as No data.
            XMLElement xmlElement = service.execute("POST", "help", params);
            return xmlElement == null ? null : convert(xmlElement);
        }
    }

    @Override
    protected HelpResult convert(XMLElement execute) {
        HelpResult result = new HelpResult();
        // The result holds only the aliasses attribute of the response; nothing else is read from
        // it.
        result.setAliasses(new ArrayList<String>(Arrays.asList(execute.getAttrValueAsStringArray("aliasses"))));
        return result;
    }

    @Override
    protected void print(HelpResult result) {
        if (result == null) {
            cliOutputService.printError("error", new MaestroApiException("No data!"));
            return;
        }
        List<String> apiAliasses = result.getAliasses();
        if (CollectionUtils.isEmpty(apiAliasses)) {
            cliOutputService.printError("error", new MaestroApiException("No data!"));
            return;
        }
        // Success requires every alias from getApiAssociatedCommands, here only audit, to appear
        // in the server's list.
        if (apiAliasses.containsAll(Arrays.asList(getApiAssociatedCommands()))) {
            cliOutputService.printSuccess("success", "Operation is supported.");
        } else {
            cliOutputService.printError("error", new MaestroApiException("Operation is not supported."));
        }
    }

}
