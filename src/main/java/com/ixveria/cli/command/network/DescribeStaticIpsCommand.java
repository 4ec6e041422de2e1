/*
 * Lists static IP addresses in a region and project, optionally narrowed by domain, instances and
 * addresses. The repeatable options accumulate into lists. These lists and the domain are copied
 * onto the SDK describe command, which is sent with credentials from params, and the returned
 * addresses are printed.
 */
package com.ixveria.cli.command.network;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.network.DescribeStaticIps;
import com.ixveria.sdk.client.command.network.DescribeStaticIpsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.LinkedList;
import java.util.List;

public class DescribeStaticIpsCommand extends AbstractRegionProjectCommand {

    @Parameter(names = {"-d", "--domain"},
            description = "Show Elastic IP-addresses for use with instances in EC2-Classic or instances in a VPC. " +
                    "Applicable only for AWS regions. Available domain types: [STANDARD, VPC].")
    private String domain;

    /**
     * Starts as an empty list, so with no -i option an empty list rather than null is handed to
     * setInstanceIds. Each repeated -i adds a value, so "-i a -i b" gives [a, b].
     */
    @Parameter(names = {"-i", "--instance"},
            description = "Instance ID or Instance Name. For several instances repeat the parameter: " +
                    "-i instanceId1 -i instanceId2 -i instanceIdN")
    private List<String> instances = new LinkedList<>();

    /**
     * Accumulates the same way as instances; an empty list means no address filter was given.
     */
    @Parameter(names = {"-a", "--ip-address"},
            description = "IP-address. For several ips repeat the parameter: -a ipAddress1 -a ipAddress2 -a ipAddressN")
    private List<String> ipAddresses = new LinkedList<>();


    public DescribeStaticIpsCommand(String name, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DescribeStaticIps command = new DescribeStaticIps(projectId, region);
                // The domain stays null when -d is omitted.
                command.setDomain(domain);
                command.setInstanceIds(instances);
                command.setIpAddresses(ipAddresses);
                DescribeStaticIpsResult result = apiExecutionService.execute(command);
                // The addresses go to printResult as returned, without the one-element wrapping
                // used by the allocate and associate commands.
                cliOutputService.printResult(commandName, result.getStaticIpAddresses(), filterList, full, plainOutput);

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeStaticIps"};
    }
}
