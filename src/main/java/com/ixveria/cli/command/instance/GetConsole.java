/*
 * Requests console access for one instance, or activates the console, with a single POST to the
 * "console" endpoint through the XML service. execute adds instance-id, the activate flag and an
 * optional expiration in hours to the common params. It ignores the reply and prints a fixed
 * message built as an XMLElement. validateParameters only checks that the region allows management
 * actions.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.xml.XMLElement;

public class GetConsole extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID.", required = true)
    private String instanceID;

    @Parameter(names = {"-a", "--activate"}, description = "Activate console. Instance should be in stopped state.")
    private boolean activate = false;

    @Parameter(names = {"-e", "--expiration"}, description = "Expiration time in hours, positive Integer. Max value - 9.", validateWith = PositiveInteger.class)
    private Integer expirationTime;

    public GetConsole(String commandName, String alias, ICliOutputService cliOutputService,
                      CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);

    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            params.put("instance-id", instanceID);
            // --activate and --expiration cannot be combined. The check throws ValidationException
            // after params has already been partly filled but before any request is sent.
            if (activate) {
                params.put("activate", Boolean.TRUE.toString());
                if (expirationTime != null) {
                    throw new ValidationException("Parameter \"expiration\" is not available for console activation action.");
                }
            }
            // Because of the throw above, expiration is sent only for a plain get-console call.
            if (expirationTime != null) {
                params.put("expiration", expirationTime.toString());
            }
            // The response is discarded; success is assumed if the call returns without throwing.
            service.execute("POST", "console", params);
            XMLElement console = new XMLElement("response");
            console.setAttrValue("message", "Email with credentials was sent to you.");
            printResult(console);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Lists both API commands, because this one CLI command covers the activate and get
        // actions.
        return new String[]{"activateConsole", "getConsole"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
