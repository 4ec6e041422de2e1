/*
 * Starts the instances selected by the inherited instance options. execute adds an optional
 * expiration in RFC 822 form and the ignore-state flag to the shared params map, POSTs it to
 * "start-instances" through CliExecutionService, and prints the XML reply. validateParameters
 * applies the inherited region check for management commands.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractInstancesCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.helper.ExpirationParam;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.utils.format.DateUtils;
import com.ixveria.xml.XMLElement;

import java.util.Date;

/**
 * Start instances.
 *
 * @see AbstractInstancesCommand
 */
public class StartInstances extends AbstractInstancesCommand implements IValidatableCommand {

    /**
     * ExpirationParam validates and converts the text at parse time, so execute receives either
     * null or a ready Date.
     */
    @Parameter(names = {"-e", "--expiration"}, description = "Instance expiration. On expiration date/time occurrence " +
            "instance will be stopped. Should be date and time in format yyyy-MM-ddTHH:mm or shift in hours hH. " +
            "Date and time example: 2012-12-31T17:05. Hours shift example: 5H",
            validateWith = ExpirationParam.class, converter = ExpirationParam.class)
    private Date expiration;

    /**
     * Hidden from usage output but still parsed; as a primitive boolean it defaults to false.
     */
    @Parameter(names = {"-g", "--ignoreState"}, description = "Ignores state of instance", hidden = true)
    private boolean ignoreState;

    public StartInstances(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            if (expiration != null) {
                // Sent only when an expiration was given, so without -e the request carries no
                // expiration key.
                params.put("expiration", DateUtils.toRfc822(expiration));
            }
            // Always sent as "true" or "false", so the server always receives an explicit
            // ignore-state value.
            params.put("ignore-state", String.valueOf(ignoreState));
            XMLElement result = service.execute("POST", "start-instances", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"startInstance"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
