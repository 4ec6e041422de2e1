/*
 * Starts a Nessus security scan for the current region and project, optionally limited by
 * instance, template, policy or server type. After authentication, the SDK SecurityCheck command
 * is built straight from the option fields and run through apiExecutionService. It then prints
 * either the scanned instance IDs or a fallback message.
 */
package com.ixveria.cli.command.security;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.security.SecurityCheck;
import com.ixveria.sdk.client.command.security.SecurityCheckResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.lang.StringUtils;

public class SecurityCheckCommand extends AbstractRegionProjectCommand {

    @Parameter(names = {"-i", "--instance"}, description = "Instance to scan", required = false)
    private String instanceOperationalId;

    @Parameter(names = {"-t", "--template"}, description = "Nessus template uuid", required = false)
    private String templateId;

    @Parameter(names = {"-l", "--policy"}, description = "Nessus advanced policy id", required = false)
    private String policyId;

    @Parameter(names = {"-s", "--server"}, description = "Nessus server to be used for scan. Possible parameter values: INTERNAL, EXTERNAL")
    private String server;

    public SecurityCheckCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
            ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            // Each optional value is added to params only when it is not blank, so an empty option
            // is never stored under its key.
            if (StringUtils.isNotBlank(instanceOperationalId)) {
                params.put("instance-id", instanceOperationalId);
            }
            if (StringUtils.isNotBlank(templateId)) {
                params.put("nessusTemplate", templateId);
            }
            if (StringUtils.isNotBlank(policyId)) {
                params.put("nessusPolicy", policyId);
            }
            if (StringUtils.isNotBlank(server)) {
                params.put("nessusServer", server);
            }
            // The SDK command takes the raw fields, so an omitted option reaches it as null, and
            // the last two arguments are always null here.
            SecurityCheck command = new SecurityCheck(region, projectId, instanceOperationalId, templateId, policyId,
                    server, null, null);
            try {
                SecurityCheckResult result = apiExecutionService.execute(command);
                // A non-null result has its instance IDs joined by getSortedStringFromCollection
                // into the success text, while a null result still reports success with a generic
                // message.
                if (result != null) {
                    cliOutputService.printSuccess("success", "Scan was successfully started for " +
                            getSortedStringFromCollection(result.getInstanceIds()));
                } else {
                    cliOutputService.printSuccess("success", "Scan was invoked. No data received.");
                }
            } catch (MaestroApiException e) {
                // API errors are printed rather than rethrown.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"nessusScan"};
    }
}
