/*
 * Describes, sets or deletes Ansible group properties for a project in a region.
 * validateParameters enforces which options fit each action: set and delete need exactly one
 * group, and delete needs either property names or --all. execute then builds the matching SDK
 * request and prints its result. Properties given as name=value strings are turned into
 * ApiAnsibleGroupProperty objects for set, and describe results are flattened into GroupProperty
 * rows with a joined property string.
 */
package com.ixveria.cli.command.ansible;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.AnsibleGroupPropertiesActionValidatorConverter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.converter.ValueEncodingConverter;
import com.ixveria.commons.cli.validator.KeyValueValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiAnsibleGroupProperty;
import com.ixveria.sdk.client.bean.ApiAnsibleGroupPropertyDef;
import com.ixveria.sdk.client.command.ansible.DeleteAnsibleGroupProperties;
import com.ixveria.sdk.client.command.ansible.DeleteAnsibleGroupPropertiesResult;
import com.ixveria.sdk.client.command.ansible.DescribeAnsibleGroupProperties;
import com.ixveria.sdk.client.command.ansible.DescribeAnsibleGroupPropertiesResult;
import com.ixveria.sdk.client.command.ansible.SetAnsibleGroupProperties;
import com.ixveria.sdk.client.command.ansible.SetAnsibleGroupPropertiesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class AnsibleGroupPropertyCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Null when -g is never given, which only describe accepts; set and delete use just the first
     * and only entry.
     */
    @Parameter(names = {"-g", "--group"}, description = "Group name", required = false)
    private List<String> groups;


    /**
     * Each entry is a name=value string, checked by KeyValueValidator and encoded by
     * ValueEncodingConverter before convert splits it.
     */
    @Parameter(names = {"-t", "--property"}, description = "Property to add in a name=value way. Use \"=\" as delimiter. " +
            "For several properties repeat the parameter: --property name1=value1 --property name2=value2 --property nameN=valueN." +
            " If you use Windows command line, please, encase the -t parameter in quotes i.e. \"name=value\".", validateWith = KeyValueValidator.class, splitter = ValueEncodingConverter.class, converter = ValueEncodingConverter.class)
    private List<String> properties = new LinkedList<>();

    /**
     * A set, so a repeated -n name is kept once; LinkedHashSet preserves the order the names were
     * given.
     */
    @Parameter(names = {"-n", "--property-name"}, description = "Property name. " +
            "For several properties repeat the parameter: -n property-name1 -n property-name2 -n property-nameN. " +
            "To delete all properties use \"all\" parameter instead")
    private Set<String> propertyNameSet = new LinkedHashSet<>();

    /**
     * Rejected by validation for describe and delete, so in practice only set receives a true
     * value.
     */
    @Parameter(names = "--append", description = "Will append the properties if target group already has corresponding keys")
    private boolean append = false;

    /**
     * Used only by delete, and validation forbids combining it with any -n names.
     */
    @Parameter(names = "--all", description = "Deletes all properties.")
    private boolean all = false;

    @Parameter(names = {"-a", "--action"}, description = "Action [DESCRIBE, SET, DELETE]", validateWith = AnsibleGroupPropertiesActionValidatorConverter.class, converter = AnsibleGroupPropertiesActionValidatorConverter.class)
    private AnsibleGroupPropertiesAction action = AnsibleGroupPropertiesAction.DESCRIBE;

    public AnsibleGroupPropertyCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                       ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    /**
     * Splits on the first '=' only, so "url=a=b" gives key "url" and value "a=b"; it relies on
     * every entry containing an '='.
     */
    private static List<ApiAnsibleGroupProperty> convert(List<String> properties) {
        List<ApiAnsibleGroupProperty> result = new ArrayList<>();
        for (String prop : properties) {
            String[] propertyEntry = prop.split("=", 2);
            result.add(new ApiAnsibleGroupProperty(propertyEntry[0], propertyEntry[1]));
        }
        return result;
    }

    /**
     * Joins pairs as key=value with "; " between them, for example "a=1; b=2"; an empty list gives
     * an empty string.
     */
    private static String stringify(List<ApiAnsibleGroupProperty> properties) {
        String separator = "";
        StringBuilder result = new StringBuilder();
        for (ApiAnsibleGroupProperty p : properties) {
            result = result.append(separator).append(p.getKey()).append("=").append(p.getValue());
            separator = "; ";
        }
        return result.toString();
    }

    @Override
    public void execute() {
        // When the shared auth and common parameters cannot be prepared, nothing is sent.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                switch (action) {
                    case DESCRIBE:
                        // groups may be null here, and propertyNameSet may be empty.
                        DescribeAnsibleGroupProperties describeRequest = new DescribeAnsibleGroupProperties(region, projectId, groups, propertyNameSet, append);
                        DescribeAnsibleGroupPropertiesResult describeResult = apiExecutionService.execute(describeRequest);
                        // One display row per group from the result; an empty or missing property
                        // list prints an empty table.
                        List<GroupProperty> propertiesToDisplay = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(describeResult.getProperties())) {
                            for (ApiAnsibleGroupPropertyDef property : describeResult.getProperties()) {
                                GroupProperty propertyToDisplay = new GroupProperty();
                                propertyToDisplay.groupName = property.getGroupName();
                                propertyToDisplay.properties = stringify(property.getProperties());
                                propertiesToDisplay.add(propertyToDisplay);
                            }
                        }
                        cliOutputService.printResult(commandName, propertiesToDisplay, filterList, full, plainOutput);
                        break;
                    case SET:
                        // Validation requires exactly one group for set, so only groups.get(0) is
                        // sent.
                        SetAnsibleGroupProperties setRequest = new SetAnsibleGroupProperties(region, projectId, groups.get(0), convert(properties), append);
                        SetAnsibleGroupPropertiesResult setResult = apiExecutionService.execute(setRequest);
                        cliOutputService.printResult(commandName, setResult.getProperties(), filterList, full, plainOutput);
                        break;
                    case DELETE:
                        // propertyNameSet and all are mutually exclusive by validation, so exactly
                        // one of them selects what is deleted.
                        DeleteAnsibleGroupProperties deleteRequest = new DeleteAnsibleGroupProperties(region, projectId, groups.get(0), propertyNameSet, all);
                        DeleteAnsibleGroupPropertiesResult deleteResult = apiExecutionService.execute(deleteRequest);
                        // The single delete result is wrapped in a list because printResult takes
                        // a list.
                        cliOutputService.printResult(commandName, Arrays.asList(deleteResult), filterList, full, plainOutput);
                        break;
                    default:
                        // Thrown for any action constant without a case above and printed by the
                        // catch below like an API error.
                        throw new MaestroApiException("Invalid action type " + action);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Names of the three API commands this CLI command can call, one per action.
        return new String[]{"describeAnsibleGroupProperties", "setAnsibleGroupProperties", "deleteAnsibleGroupProperties"};
    }

    @Override
    public void validateParameters() {
        // The null or empty check comes first, so the size check that follows never runs on a null
        // list. For example, "-a delete -g a -g b" fails with "2 groups was specified: [a, b]".
        // For describe both checks are skipped, so groups may be absent or hold many names.
        if (!action.equals(AnsibleGroupPropertiesAction.DESCRIBE) && com.ixveria.sdk.utils.CollectionUtils.isEmpty(groups)) {
            throw new ValidationException("Provide at least one group name for " + action.toString().toLowerCase() + " action");
        }
        if (!action.equals(AnsibleGroupPropertiesAction.DESCRIBE) && groups.size() != 1) {
            throw new ValidationException("You can " + action.toString().toLowerCase() + " only one group per call, but "
                    + groups.size() + " groups was specified: " + groups);
        }

        // --all and --append are rejected for describe, and --append is also rejected for delete.
        if (action.equals(AnsibleGroupPropertiesAction.DESCRIBE) && all) {
            throw new ValidationException("'--all' is not applicable for 'describe' action");
        }
        if (action.equals(AnsibleGroupPropertiesAction.DESCRIBE) && append) {
            throw new ValidationException("'--append' is not applicable for 'describe' action");
        }
        if (action.equals(AnsibleGroupPropertiesAction.DELETE) && append) {
            throw new ValidationException("'--append' is not applicable for 'delete' action");
        }

        // For delete exactly one of these must be given: a non-empty property name set, or --all.
        if (action.equals(AnsibleGroupPropertiesAction.DELETE) && com.ixveria.sdk.utils.CollectionUtils.isEmpty(propertyNameSet) && !all) {
            throw new ValidationException("Provide at least one property to remove or use '--all' option to remove all properties");
        }

        if (action.equals(AnsibleGroupPropertiesAction.DELETE) && !com.ixveria.sdk.utils.CollectionUtils.isEmpty(propertyNameSet) && all) {
            throw new ValidationException("Leave property names empty, when specifying '--all' option");
        }

        // Set fails unless at least one -t property was supplied.
        if (action.equals(AnsibleGroupPropertiesAction.SET) && com.ixveria.sdk.utils.CollectionUtils.isEmpty(properties)) {
            throw new ValidationException("Specify at least one property to set");
        }
    }

    /**
     * Display row for describe, holding a group name and its properties already joined by
     * stringify. execute assigns the private fields directly, which Java allows because the class
     * is nested in AnsibleGroupPropertyCommand.
     */
    public static class GroupProperty {
        private String groupName;
        private String properties;

        public String getGroupName() {
            return groupName;
        }

        public String getProperties() {
            return properties;
        }
    }
}
