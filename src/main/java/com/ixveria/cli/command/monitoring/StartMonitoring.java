/*
 * Starts monitoring of one instance in a region and project, optionally naming a Zabbix template.
 * JCommander fills the instance and template fields, and validateParameters checks the region.
 * Execute builds the SDK command, sends it with credentials from params and prints the single
 * monitoring record returned.
 */
package com.ixveria.cli.command.monitoring;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.sdk.client.command.monitoring.StartMonitoringResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class StartMonitoring extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Mandatory: JCommander rejects the command line when -i is missing, so execute can pass the
     * value straight into the SDK constructor.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID.", required = true)
    private String instance;

    /**
     * Optional; when it is absent, the SDK command is sent without a template name.
     */
    @Parameter(names = {"-t", "--template"}, description = "Zabbix template.", required = false)
    private String template;

    public StartMonitoring(String name, String alias, IApiExecutionService apiManagementService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiManagementService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            com.ixveria.sdk.client.command.monitoring.StartMonitoring command = new com.ixveria.sdk.client.command.monitoring.StartMonitoring(region, projectId, instance);
            // Only a value that CliUtils.isNotBlank accepts is forwarded; otherwise
            // setTemplateName is not called at all.
            if (CliUtils.isNotBlank(template)) {
                command.setTemplateName(template);
            }
            try {
                StartMonitoringResult result = apiExecutionService.execute(command);
                // The result carries one monitoring record, which is wrapped in a one-element list
                // before printing.
                cliOutputService.printResult(commandName, Arrays.asList(result.getMonitoringInfo()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"startMonitoring"};
    }

    @Override
    public void validateParameters() {
        // Only the region is checked here; the required instance is enforced by the parser.
        validateRegionForManagement(region);
    }
}
