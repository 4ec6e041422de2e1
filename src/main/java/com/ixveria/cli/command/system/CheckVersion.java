/*
 * Asks the service for its version: execute sets the id and token fields, prepares authentication
 * and common parameters, posts them to the check-version endpoint and prints the returned XML.
 */
package com.ixveria.cli.command.system;

import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/**
 * Checks the service version
 */
public class CheckVersion  extends AbstractCommand {
    public CheckVersion(String commandName, String alias,
                        ICliOutputService outputService, CliExecutionService service) {

        super(commandName, alias, outputService, service);
    }

    @Override
    public void execute() {
        // Both values are set before prepareAuthAndCommonParams is called on the next step.
        id = "checkId";
        token = "checkToken";

        if (prepareAuthAndCommonParams()) {
            XMLElement result = service.execute("POST", "check-version", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // An empty array puts this command among Help's default commands, which Help lists
        // whatever the API reports.
        return new String[0];
    }
}
