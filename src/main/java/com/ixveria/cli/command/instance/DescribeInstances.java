/*
 * Builds the form parameters for a describe-instances POST from many optional filters, sends them
 * through the XML CliExecutionService, and prints the reply as bare IDs, selected CSV fields or a
 * full table. validateParameters must pass before execute and rejects three conflicting option
 * sets: force, service and instances, and the owner format. verify() takes a separate route. It
 * sends a help request for exactly one region, through the SDK client if one is present and
 * otherwise through the XML service. print then checks that the returned alias list contains
 * describeInstances. All of these methods share the inherited params map that
 * prepareAuthAndCommonParams fills.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.converter.ValueEncodingConverter;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.KeyValueValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.core.util.Pair;
import com.ixveria.sdk.client.command.system.Help;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.xml.XMLElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class DescribeInstances extends AbstractCommand implements IValidatableCommand {
    /**
     * Upper bound on instances allowed with --force; validateParameters also requires at least
     * one.
     */
    private static final int MAX_FORCE_DESCRIBE_COUNT = 1;
    /**
     * A LinkedHashSet keeps repeated -r values unique in the order they were given before they are
     * joined into the region parameter.
     */
    @Parameter(names = {"-r", "--region"}, description = "Virtualization Region. For several regions repeat the parameter: -r region1 -r region2 -r regionN", validateWith = BasicAlphaNumericValidator.class, required = false)
    protected Set<String> regions = new LinkedHashSet<>();
    @Parameter(names = {"-p", "--project"}, description = "Project ID", validateWith = BasicAlphaNumericValidator.class, required = false)
    protected String projectId;
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID or Instance Name. For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN")
    private Set<String> instanceSet = new LinkedHashSet<>();
    @Parameter(names = {"-o", "--onlyIds"}, description = "Show only instances IDs, one per line")
    private boolean onlyIds = false;
    @Parameter(names = {"-s", "--instanceState"}, description = "Show only VMs with states provided.")
    private List<String> filterInstanceState = new LinkedList<>();
    @Parameter(names = {"-v", "--vlan"}, description = "Show only VMs in the VLANs specified.")
    private List<String> filterVlan = new LinkedList<>();
    @Parameter(names = {"-e", "--propertyExistence"}, description = "Show only VMs with properties provided")
    private List<String> filterPropertiesExistence = new LinkedList<>();
    /**
     * Entries are key=value pairs checked by KeyValueValidator and split and decoded by
     * ValueEncodingConverter; execute joins them with getStringFromKeyValuePairList.
     */
    @Parameter(names = {"-l", "--property"}, description = "Filter results using provided properties. The syntax is similar to 'set properties' command", validateWith = KeyValueValidator.class, splitter = ValueEncodingConverter.class, converter = ValueEncodingConverter.class)
    private List<String> filterProperties = new LinkedList<>();
    @Parameter(names = {"-x", "--regexp"}, description = "Similar to -l parameter, but values are treated like regular expressions", validateWith = KeyValueValidator.class, splitter = ValueEncodingConverter.class, converter = ValueEncodingConverter.class)
    private List<String> filterPropertiesRegexp = new LinkedList<>();
    @Parameter(names = {"-d", "--inSchedule"}, description = "Show only VMs that present in specified schedule")
    private String filterSchedule;
    /**
     * When non-empty, this wins over the normal table output but loses to --onlyIds.
     */
    @Parameter(names = {"-u", "--output"}, description = "Show only the field specified as csv.")
    private List<String> outputFilter;
    @Parameter(names = {"-c", "--force"}, description = "Forces fast describe of Vm.", hidden = true)
    private boolean forceDescribe = false;
    @Parameter(names = {"-a", "--audit"}, description = "Audit view output")
    private boolean audit = false;
    @Parameter(names = {"-S", "--service"}, description = "Service name. Valid service names: [log, monitoring, chef, load-balancer, docker, hadoop, ambari, jenkins]. To describe instances for all services, type 'any'.")
    private String serviceName;
    @Parameter(names = {"-w", "--owner"}, description = "Email or 'Name Surname' of instance's owner for report generation.")
    private String ownersIdentifier;

    public DescribeInstances(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        // The whole request is skipped when auth preparation fails; nothing is printed here in
        // that case.
        if (prepareAuthAndCommonParams()) {
            if (CollectionUtils.isNotEmpty(regions)) {
                params.put("region", getSortedStringFromCollection(regions));
            }
            if (StringUtils.isNotBlank(projectId)) {
                params.put("project-id", projectId);
            }
            if (instanceSet.size() == 1) {
                params.put("instances", getSortedStringFromCollection(instanceSet));
            } else {
                // A real owner name or email suppresses the default region and project, so the
                // search is not narrowed to them. The literal owner value unknown (any case) still
                // loads them.
                if (StringUtils.isNotBlank(ownersIdentifier)) {
                    params.put("owners-identifier", ownersIdentifier);
                    if (ownersIdentifier.equalsIgnoreCase("unknown")) {
                        checkAndLoadDefaultParams(new Pair<>("region", "region"), new Pair<>("project", "project-id"));
                    }
                } else {
                    checkAndLoadDefaultParams(new Pair<>("region", "region"), new Pair<>("project", "project-id"));
                }
                if (instanceSet.size() > 1) {
                    params.put("instances", getSortedStringFromCollection(instanceSet));
                }
            }
            if (StringUtils.isNotEmpty(serviceName)) {
                params.put("serviceName", serviceName);
            }
            if (!filterVlan.isEmpty()) {
                params.put("filter-by-vlan", getStringFromCollection(filterVlan));
            }
            if (!filterInstanceState.isEmpty()) {
                params.put("filter-by-instance-state", getStringFromCollection(filterInstanceState));
            }
            if (!filterPropertiesExistence.isEmpty()) {
                params.put("filter-by-props-existence", getStringFromCollection(filterPropertiesExistence));
            }
            if (!filterProperties.isEmpty()) {
                params.put("filter-by-props", getStringFromKeyValuePairList(filterProperties));
            }
            if (StringUtils.isNotBlank(filterSchedule)) {
                params.put("filter-by-schedule", filterSchedule);
            }
            if (!filterPropertiesRegexp.isEmpty()) {
                params.put("filter-by-props-regexp", getStringFromKeyValuePairList(filterPropertiesRegexp));
            }
            // Always sent, so the server receives "false" when --force is absent.
            params.put("force", String.valueOf(forceDescribe));
            if (audit) {
                params.put("auditView", Boolean.TRUE.toString());
            }

            XMLElement result = service.execute("POST", "describe-instances", params);

            // The output mode is chosen in order: --onlyIds, then --output fields as CSV, then the
            // full result with the filter list.
            if (onlyIds) {
                printOnlyIds(result);
            } else if (!CollectionUtils.isEmpty(outputFilter)) {
                printFilteredFieldsAsCsv(result, outputFilter);
            } else {
                if (audit) {
                    // The audit view swaps in the filter list registered under the command name
                    // plus ".audit" before printing.
                    updateFilterListByName(commandName.concat(".audit"));
                }
                printResult(result, full, filterList);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeInstances"};
    }

    @Override
    public void validateParameters() {
        // --force needs exactly one instance. Zero instances fails through isEmpty, and two fail
        // because 2 > MAX_FORCE_DESCRIBE_COUNT.
        if (forceDescribe && (CollectionUtils.isEmpty(instanceSet) || instanceSet.size() > MAX_FORCE_DESCRIBE_COUNT)) {
            throw new ValidationException("Only 1 instance can be described when using '--force' parameter.");
        }

        // Service name and instance identifiers are mutually exclusive selectors.
        if (StringUtils.isNotEmpty(serviceName) && CollectionUtils.isNotEmpty(instanceSet)) {
            throw new ValidationException("You can describe instances either by instance identifiers or service name.");
        }

        if (StringUtils.isNotBlank(ownersIdentifier)) {
            // The unknown keyword skips the format checks below.
            if (ownersIdentifier.equalsIgnoreCase("unknown")) {
                return;
            }
            // A value containing the mail domain string is treated as an email, and any space in
            // it is rejected.
            if (ownersIdentifier.toLowerCase().contains("@corp-mail.example") && ownersIdentifier.contains(" ")) {
                throw new ValidationException("Email cannot contain space symbol!");
            }
            // Any other value counts as a name and may have at most two space-separated tokens
            // after trimming. "Ann Lee" passes and "Ann Lee Smith" fails. String.split also yields
            // an empty token for a double space, so "Ann  Lee" gives three tokens and fails too.
            if (!ownersIdentifier.toLowerCase().contains("@corp-mail.example") && ownersIdentifier.trim().split(" ").length > 2) {
                throw new ValidationException("Only name and surname must be provided!");
            }
        }
    }

    @Override
    public void verify() {
        // With no execution route at all, the error is printed and nothing is thrown.
        if (apiExecutionService == null && service == null) {
            cliOutputService.printError("error", new MaestroApiException("Can't dispatch request. Command doesn't have working execution point."));
            return;
        }
        try {
            HelpResult result = verify(apiExecutionService, service);
            print(result);
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }
    }

    /**
     * Throws rather than prints, so the public verify() above turns every failure into one printed
     * error.
     */
    private HelpResult verify(IApiExecutionService apiExecutionService, CliExecutionService service) throws MaestroApiException {
        if (prepareAuthAndCommonParams()) {
            // Exactly one region is required because the help request is scoped to a single
            // region.
            if (!CollectionUtils.isEmpty(regions) && regions.size() == 1) {
                String region = regions.iterator().next();
                // The SDK client is preferred when present. Otherwise the legacy XML service is
                // called with the region passed as "zone", and the reply is mapped by convert.
                if (apiExecutionService != null) {
                    apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                    Help command = new Help(region);
                    return apiExecutionService.execute(command);
                } else {
                    params.put("zone", region);
                    XMLElement element = service.execute("POST", "help", params);
                    return convert(element);
                }
            } else {
                throw new MaestroApiException("Please specify only ONE region for verify.");
            }
        }
        // Reached only when prepareAuthAndCommonParams returns false.
        throw new MaestroApiException("Can't prepare params for auth");
    }

    @Override
    protected HelpResult convert(XMLElement execute) {
        HelpResult result = new HelpResult();
        // Reads the "aliasses" attribute as a string array and wraps it in a modifiable ArrayList.
        result.setAliasses(new ArrayList<>(Arrays.asList(execute.getAttrValueAsStringArray("aliasses"))));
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
        // The operation counts as supported only if every name from getApiAssociatedCommands, here
        // just describeInstances, appears among the returned aliases.
        if (apiAliasses.containsAll(Arrays.asList(getApiAssociatedCommands()))) {
            cliOutputService.printSuccess("success", "Operation is supported.");
        } else {
            cliOutputService.printError("error", new MaestroApiException("Operation is not supported."));
        }
    }
}
