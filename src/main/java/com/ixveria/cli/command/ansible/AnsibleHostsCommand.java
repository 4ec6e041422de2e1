/*
 * Implements a CLI command that adds hosts to Ansible groups, removes them, or lists them in one
 * project and region, depending on the action option, which defaults to DESCRIBE. Every action
 * sets credentials first, passes the same host and group sets to its SDK request, and prints the
 * hosts from the result as a table. No local validation is done, so null or empty sets go to the
 * request as they are. MaestroApiException is caught and printed as an error.
 */
package com.ixveria.cli.command.ansible;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.converter.AnsibleHostsActionValidatorConverter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.ansible.AddHostToAnsibleGroup;
import com.ixveria.sdk.client.command.ansible.AnsibleInstanceResult;
import com.ixveria.sdk.client.command.ansible.DeleteHostFromAnsibleGroup;
import com.ixveria.sdk.client.command.ansible.DescribeAnsibleHosts;
import com.ixveria.sdk.client.command.ansible.DescribeAnsibleHostsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Set;

/**
 * Ansible hosts CLI command.
 */
public class AnsibleHostsCommand extends AbstractRegionProjectCommand {

    /**
     * Because this is a Set, a group name given twice is sent only once.
     */
    @Parameter(names = {"-g", "--group"},
            description = "Name of the group (for several groups repeat the parameter, e.g. -n group1 -n group2)")
    private Set<String> groups;

    /**
     * Host IDs are also de-duplicated by the Set; the field is null when no -h is given and is
     * passed unchanged to every request.
     */
    @Parameter(names = {"-h", "--host"},
            description = "Host ID (for several hosts ID repeat the parameter, e.g. -h host1 -i host1)")
    private Set<String> hosts;

    /**
     * The converter class both converts and validates the text; without -a the action stays
     * DESCRIBE.
     */
    @Parameter(names = {"-a", "--action"},
            description = "Action [INCLUDE, EXCLUDE, DESCRIBE]",
            validateWith = AnsibleHostsActionValidatorConverter.class,
            converter = AnsibleHostsActionValidatorConverter.class)
    private AnsibleHostsAction action = AnsibleHostsAction.DESCRIBE;

    /**
     * Ctor.
     *
     * @param commandName        - command's name
     * @param apiExecutionService - API execution service
     * @param cliOutputService   - CLI output service
     */
    public AnsibleHostsCommand(String commandName,
                               String alias,
                               IApiExecutionService apiExecutionService,
                               ICliOutputService cliOutputService,
                               CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // Everything is skipped when auth preparation fails; otherwise credentials are set before
        // any request.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                switch (action) {
                    case INCLUDE:
                        // INCLUDE and EXCLUDE differ only in the request type; both print the host
                        // list returned after the change.
                        AddHostToAnsibleGroup addHost = new AddHostToAnsibleGroup(hosts, groups, projectId, region);
                        AnsibleInstanceResult addHostResult = apiExecutionService.execute(addHost);
                        cliOutputService.printResult(commandName, addHostResult.getHosts(), filterList, full, plainOutput);
                        break;

                    case EXCLUDE:
                        DeleteHostFromAnsibleGroup deleteHost = new DeleteHostFromAnsibleGroup(hosts, groups, projectId, region);
                        AnsibleInstanceResult deleteHostResult = apiExecutionService.execute(deleteHost);
                        cliOutputService.printResult(commandName, deleteHostResult.getHosts(), filterList, full, plainOutput);
                        break;
                    case DESCRIBE:
                        // DESCRIBE sends the same two sets and prints the hosts that come back.
                        DescribeAnsibleHosts describeHosts = new DescribeAnsibleHosts(hosts, groups, projectId, region);
                        DescribeAnsibleHostsResult describeHostsResult = apiExecutionService.execute(describeHosts);
                        cliOutputService.printResult(commandName, describeHostsResult.getHosts(), filterList, full, plainOutput);
                        break;
                    default:
                        // Any other action value is turned into an exception, which the catch
                        // below prints.
                        throw new MaestroApiException("Invalid action type " + action);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // One API command name per action, in the same order as the switch cases.
        return new String[]{"addHostToAnsibleGroup",
                "deleteHostFromAnsibleGroup",
                "describeAnsibleHosts"};
    }
}
