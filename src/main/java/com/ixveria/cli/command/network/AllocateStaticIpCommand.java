/*
 * Allocates a static IP address in a region and project and prints the allocated address. Both
 * options are optional. They are copied onto the SDK command as they are, and stay null when
 * omitted.
 */
package com.ixveria.cli.command.network;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.IpValidator;
import com.ixveria.sdk.client.command.network.AllocateStaticIp;
import com.ixveria.sdk.client.command.network.AllocateStaticIpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class AllocateStaticIpCommand extends AbstractRegionProjectCommand {

    /**
     * Nothing validates this value; any string is passed to setDomain unchanged, so a value other
     * than STANDARD or VPC reaches the API as typed.
     */
    @Parameter(names = {"-d", "--domain"},
            description = "Show Elastic IP addresses for use with instances in EC2-Classic or instances in a VPC. " +
                    "Applicable only for AWS regions. Available domain types: [STANDARD, VPC].")
    private String domain;

    /**
     * IpValidator runs when JCommander parses -f, so a malformed address stops the command before
     * execute runs.
     */
    @Parameter(names = {"-f", "--fixed-ip"}, description = "Fixed IP address. Use in Contoso regions only.", required = false,
            validateWith = IpValidator.class)
    private String ipAddress;

    public AllocateStaticIpCommand(String name, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                // Note the argument order: project ID first, then region, the reverse of the
                // monitoring commands' constructors.
                AllocateStaticIp command = new AllocateStaticIp(projectId, region);
                command.setDomain(domain);
                command.setIpAddress(ipAddress);
                AllocateStaticIpResult result = apiExecutionService.execute(command);
                // The single allocated address is wrapped in a one-element list for printing.
                cliOutputService.printResult(commandName, Arrays.asList(result.getStaticIpAddress()), filterList, full, plainOutput);

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"allocateStaticIp"};
    }
}
