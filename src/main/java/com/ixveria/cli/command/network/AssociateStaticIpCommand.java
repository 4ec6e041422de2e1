/*
 * Associates a static IP address with an instance. The address is either a specific one or, with
 * --any-ip-address, any free allocated one. validateParameters requires exactly one of these two
 * choices. Execute copies both onto the SDK command, sends it with credentials from params and
 * prints the single address returned.
 */
package com.ixveria.cli.command.network;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.network.AssociateStaticIp;
import com.ixveria.sdk.client.command.network.AssociateStaticIpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class AssociateStaticIpCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID or Instance Name", required = true)
    private String instance;

    @Parameter(names = {"-a", "--ip-address"}, description = "Ip-address. Either ip-address or any-ip-addresses parameter should be provided.")
    private String ipAddress;

    /**
     * A flag with no value: it is true only when present on the command line and false otherwise.
     */
    @Parameter(names = {"--any-ip-address"}, description = "Use any free IP among allocated. If there is no such, try to allocate another one and associate with it.")
    private boolean anyIpAddress;

    public AssociateStaticIpCommand(String name, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                AssociateStaticIp command = new AssociateStaticIp(projectId, region, instance);
                // Both are set unconditionally; once validateParameters has passed, one of them is
                // blank or false while the other carries the choice.
                command.setIpAddress(ipAddress);
                command.setAnyIpAddress(anyIpAddress);
                AssociateStaticIpResult result = apiExecutionService.execute(command);
                cliOutputService.printResult(commandName, Arrays.asList(result.getStaticIpAddress()), filterList, full, plainOutput);

            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"associateStaticIp"};
    }

    @Override
    public void validateParameters() {
        // Rejects the case where neither is given. StringUtils.isBlank treats null, "" and
        // whitespace alike, so "-a ' '" without the flag fails here.
        if (StringUtils.isBlank(ipAddress) && !anyIpAddress) {
            throw new ValidationException("Either static-ip or any-static-ip flag must be provided");
        }
        if (StringUtils.isNotBlank(ipAddress) && anyIpAddress) {
            throw new ValidationException("It's not legal to specify both static-ip and any-static-ip parameter");
        }
    }
}
