/*
 * Releases a static IP address in a region and project and reports whether the release finished or
 * has only started. Nothing from the result except isReleased affects the output.
 */
package com.ixveria.cli.command.network;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.network.ReleaseStaticIp;
import com.ixveria.sdk.client.command.network.ReleaseStaticIpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

public class ReleaseStaticIpCommand extends AbstractRegionProjectCommand {

    @Parameter(names = {"-a", "--ip-address"}, required = true, description = "IP-address")
    private String ipAddress;

    public ReleaseStaticIpCommand(String name, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                ReleaseStaticIp command = new ReleaseStaticIp(projectId, region, ipAddress);
                ReleaseStaticIpResult result = apiExecutionService.execute(command);
                // Both branches report success. They differ only in whether the API says the
                // address is already released (true) or the release is still under way (false).
                if (result.isReleased()) {
                    cliOutputService.printSuccess("success", "Ip-address was released.");
                } else {
                    cliOutputService.printSuccess("success", "Ip-address release has been started.");
                }
            } catch (MaestroApiException e) {
                // When MaestroApiException is thrown, neither success message is printed.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"releaseStaticIp"};
    }
}
