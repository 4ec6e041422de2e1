/*
 * Fetches the Ansible dynamic inventory for the selected project and region, converts the
 * inventory content to JSON with Gson and writes it through the logger rather than the CLI output
 * service. API errors are printed and the command returns without exiting the process.
 */
package com.ixveria.cli.command.ansible;

import com.beust.jcommander.Parameter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.bean.ApiDynamicInventory;
import com.ixveria.sdk.client.command.ansible.AnsibleDynamicInventory;
import com.ixveria.sdk.client.command.ansible.AnsibleDynamicInventoryResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class AnsibleDynamicInventoryCommand extends AbstractRegionProjectCommand {

    /**
     * When set, the JSON is written with indentation and line breaks instead of on a single line.
     */
    @Parameter(names = {"-t", "--pretty"}, description = "Prints out JSON in a pretty (formatted) way")
    private boolean pretty;

    public AnsibleDynamicInventoryCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                AnsibleDynamicInventory request = new AnsibleDynamicInventory();
                // The command's region is sent as the request's zone.
                request.setProject(projectId);
                request.setZone(region);
                AnsibleDynamicInventoryResult result = apiExecutionService.execute(request);
                // A null result or a null inventory produces no output at all.
                if (result != null) {
                    ApiDynamicInventory inventory = result.getInventory();
                    if (inventory != null) {
                        String jsonInventoryContent = gson().toJson(inventory.getContent());
                        logger.info(jsonInventoryContent);
                    }
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    private Gson gson() {
        GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
        if (pretty) {
            gsonBuilder.setPrettyPrinting();
        }
        return gsonBuilder.create();
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // The single API command name tied to this CLI command.
        return new String[] {"ansibleDynamicInventory"};
    }

}
