/*
 * Implements a CLI command that creates, deletes or lists Ansible groups in one project and
 * region, picked by the action option, which defaults to DESCRIBE. validateParameters requires
 * exactly one group name for CREATE and DELETE. execute prepares the auth and common params, sets
 * credentials, sends the matching SDK request through the API execution service and prints a
 * success message or a table. For DESCRIBE, each returned group becomes a Group row whose
 * properties are flattened by stringify into one string. MaestroApiException is caught and printed
 * as an error rather than propagated.
 */
package com.ixveria.cli.command.ansible;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.AnsibleGroupsActionValidatorConverter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiAnsibleGroup;
import com.ixveria.sdk.client.bean.ApiAnsibleGroupProperty;
import com.ixveria.sdk.client.command.ansible.CreateAnsibleGroup;
import com.ixveria.sdk.client.command.ansible.DeleteAnsibleGroup;
import com.ixveria.sdk.client.command.ansible.DescribeAnsibleGroups;
import com.ixveria.sdk.client.command.ansible.DescribeAnsibleGroupsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Ansible groups CLI command.
 */
public class AnsibleGroupsCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Each -g adds to this list in order; the field stays null when no -g is given. CREATE and
     * DELETE use only the first element, while DESCRIBE passes the whole list.
     */
    @Parameter(names = {"-g", "--group"},
            description = "Name of the group (to describe several groups, repeat the parameter, e.g. -g group1 -g group2)")
    private List<String> names;

    /**
     * The same converter class turns the text into an AnsibleGroupsAction and validates it;
     * without -a the field keeps DESCRIBE.
     */
    @Parameter(names = {"-a", "--action"},
            description = "Action [CREATE, DELETE, DESCRIBE]",
            validateWith = AnsibleGroupsActionValidatorConverter.class,
            converter = AnsibleGroupsActionValidatorConverter.class)
    private AnsibleGroupsAction action = AnsibleGroupsAction.DESCRIBE;

    /**
     * Ctor.
     *
     * @param commandName        - command's name
     * @param apiExecutionService - API execution service
     * @param cliOutputService   - CLI output service
     */
    public AnsibleGroupsCommand(String commandName,
                                String alias,
                                IApiExecutionService apiExecutionService,
                                ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    /**
     * Joins properties as key=value pairs, with '; ' between pairs but not before the first: keys
     * a and b with values 1 and 2 give "a=1; b=2". An empty list gives an empty string.
     */
    private static String stringify(List<ApiAnsibleGroupProperty> properties) {
        StringBuilder result = new StringBuilder();
        String separator = "";
        for (ApiAnsibleGroupProperty p : properties) {
            result = result.append(separator).append(p.getKey()).append("=").append(p.getValue());
            separator = "; ";
        }
        return result.toString();
    }

    @Override
    public void execute() {
        // Nothing runs when auth preparation fails; the credentials read from params below are
        // only available after this step.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                switch (action) {
                    case CREATE:
                        // Relies on validateParameters having enforced exactly one name, so the
                        // first element is the group to create.
                        CreateAnsibleGroup createAnsibleGroup = new CreateAnsibleGroup(names.get(0), projectId, region);
                        apiExecutionService.execute(createAnsibleGroup);
                        cliOutputService.printSuccess("success", "Group with name '" + names.get(0) + "' was successfully created");
                        break;
                    case DELETE:
                        DeleteAnsibleGroup deleteAnsibleGroup = new DeleteAnsibleGroup(names.get(0), projectId, region);
                        apiExecutionService.execute(deleteAnsibleGroup);
                        cliOutputService.printSuccess("success", "Group with name '" + names.get(0) + "' was successfully deleted");
                        break;
                    case DESCRIBE:
                        // Passes every requested name, or null when -g was not given.
                        DescribeAnsibleGroups describeRequest = new DescribeAnsibleGroups(names, projectId, region);
                        DescribeAnsibleGroupsResult result = apiExecutionService.execute(describeRequest);
                        List<Group> groupsToDisplay = new ArrayList<>();
                        // A null or empty group list leads to an empty table, because printResult
                        // still receives an empty list.
                        if (CollectionUtils.isNotEmpty(result.getGroups())) {
                            for (ApiAnsibleGroup group : result.getGroups()) {
                                Group groupToDisplay = new Group();
                                groupToDisplay.name = group.getName();
                                groupToDisplay.properties = stringify(group.getProperties());
                                groupsToDisplay.add(groupToDisplay);
                            }
                        }
                        // The inherited filterList, full and plainOutput options are handed to the
                        // output service unchanged.
                        cliOutputService.printResult(commandName, groupsToDisplay, filterList, full, plainOutput);
                        break;
                    default:
                        // Any other action becomes an exception that the catch below prints like
                        // an API error.
                        throw new MaestroApiException("Invalid action type " + action);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // One API command name per action: create, delete and describe.
        return new String[]{"createAnsibleGroup",
                "deleteAnsibleGroup",
                "describeAnsibleGroups"};
    }

    @Override
    public void validateParameters() {
        // CREATE and DELETE run the same two checks: a missing or empty list fails first, then any
        // count other than one, so -g a -g b is rejected. DESCRIBE accepts any number of names,
        // including none.
        if (action.equals(AnsibleGroupsAction.DELETE)) {
            if (com.ixveria.sdk.utils.CollectionUtils.isEmpty(names)) {
                throw new ValidationException("Group name parameter is required for 'delete' action.");
            }
            if (names.size() != 1) {
                throw new ValidationException("You can specify only one group name for 'delete' action.");
            }
        }

        if (action.equals(AnsibleGroupsAction.CREATE)) {
            if (com.ixveria.sdk.utils.CollectionUtils.isEmpty(names)) {
                throw new ValidationException("Group name parameter is required for 'create' action.");
            }
            if (names.size() != 1) {
                throw new ValidationException("You can specify only one group name for 'create' action.");
            }
        }
    }


    /**
     * Used for displaying in CLI table.
     */
    public static class Group {

        /**
         * execute fills these private fields directly, since the enclosing class can reach them;
         * the getters below are the only read access.
         */
        private String name;
        private String properties;

        public String getName() {
            return name;
        }

        public String getProperties() {
            return properties;
        }
    }
}
