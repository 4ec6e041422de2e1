/*
 * Disassociates the given static IP address in a region and project and prints the address record
 * the API returns. The address is the only command-specific input. It goes into the SDK command
 * constructor after the project ID and region.
 */
package com.ixveria.cli.command.network;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.network.DisassociateStaticIp;
import com.ixveria.sdk.client.command.network.DisassociateStaticIpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class DisassociateStaticIpCommand extends AbstractRegionProjectCommand {

    /**
     * Required, so parsing fails before execute when -a is absent. Unlike the fixed IP of the
     * allocate command, this value has no IP-syntax validator attached.
     */
    @Parameter(names = {"-a", "--ip-address"}, description = "Ip-address", required = true)
    private String ipAddress;

    public DisassociateStaticIpCommand(String name, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DisassociateStaticIp command = new DisassociateStaticIp(projectId, region, ipAddress);
                DisassociateStaticIpResult result = apiExecutionService.execute(command);
                // The single returned address is wrapped in a one-element list before printing.
                cliOutputService.printResult(commandName, Arrays.asList(result.getStaticIpAddress()), filterList, full, plainOutput);

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"disassociateStaticIp"};
    }
}
