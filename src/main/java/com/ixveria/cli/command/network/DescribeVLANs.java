package com.ixveria.cli.command.network;

import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/**
 * Command to describe list of VLANs
 */
public class DescribeVLANs extends AbstractRegionProjectCommand {

    /**
     * Creates command
     *
     * @param name             name of describeVlans command
     * @param alias            alias of describeVlans command
     * @param cliOutputService object that perform all necessary output
     * @param service          service object to perform remote API calls
     */
    public DescribeVLANs(String name, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        // This command goes through the XML service call rather than the SDK client, so it takes
        // no API execution service.
        super(name, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Only the common params are posted, with nothing added. Credentials are not set
            // through apiExecutionService.
            XMLElement result = service.execute("POST", "describe-vlans", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{
                "describeVlans"
        };
    }
}
