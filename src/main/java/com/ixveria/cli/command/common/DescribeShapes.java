/*
 * Sends a "describe-shapes" POST whose body is only the params prepared by the base class, and
 * prints the XML result. No request is made when prepareAuthAndCommonParams returns false.
 */
package com.ixveria.cli.command.common;

import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

public class DescribeShapes extends AbstractRegionProjectCommand {

    public DescribeShapes(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // No command-specific keys are added here, so the request carries exactly the shared
            // params.
            XMLElement result = service.execute("POST", "describe-shapes", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"describeShapes"};
    }
}
