/*
 * Fetches the Nessus templates for the current region and a server type through the SDK command of
 * the same simple name, then prints them or a note that none were found.
 */
package com.ixveria.cli.command.security;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.security.DescribeNessusTemplatesResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.collections.CollectionUtils;

public class DescribeNessusTemplates extends AbstractRegionCommand {

    @Parameter(names = {"-t", "--type"}, description = "Type of Nessus server, available INTERNAL, EXTERNAL", required = true)
    private String type;

    public DescribeNessusTemplates(String commandName, String alias, IApiExecutionService apiExecutionService,
            ICliOutputService cliOutputService,  CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            // The fully qualified name is needed because this class has the same simple name as
            // the SDK command it builds.
            com.ixveria.sdk.client.command.security.DescribeNessusTemplates command =
                    new com.ixveria.sdk.client.command.security.DescribeNessusTemplates(region, type);
            try {
                DescribeNessusTemplatesResult result = apiExecutionService.execute(command);
                // print result
                if (result != null) {
                    if (CollectionUtils.isNotEmpty(result.getApiTemplatePolicyInfos())) {
                        cliOutputService.printResult(commandName,
                                result.getApiTemplatePolicyInfos(), filterList, full, plainOutput);
                    } else {
                        cliOutputService.printSuccess("success", "No additional templates found.");
                    }
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeNessusTemplates"};
    }
}
