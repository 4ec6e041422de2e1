/*
 * Sends a "describe-regions" POST carrying the inactive flag and the region type as "group", then
 * prints the XML result. Nothing is added, sent or printed unless prepareAuthAndCommonParams
 * returns true.
 */
package com.ixveria.cli.command.common;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import org.apache.commons.lang.StringUtils;

public class DescribeRegions extends AbstractProjectCommand {

    @Parameter(names = {"-i", "--inactive"}, description = "Show inactive regions for project.")
    private boolean inactive;

    @Parameter(names = {"-t", "--type"}, description = "Region type. Available types: [EPAM, AWS, AZURE]", required = true)
    private String type;

    public DescribeRegions(String commandName, String alias, ICliOutputService outputService, CliExecutionService service) {
        super(commandName, alias, outputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The flag is always sent, as "true" or "false". Without -i the server receives an
            // explicit "false".
            params.put("inactive", String.valueOf(inactive));

            // JCommander's required check does not reject an empty string, so this guard still
            // keeps an empty "group" out of the request.
            if (StringUtils.isNotEmpty(type)) {
                params.put("group", type.toUpperCase());
            }

            XMLElement result = service.execute("POST", "describe-regions", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // The reported API name is "describeZones" even though the request goes to
        // "describe-regions"; the two strings are not derived from each other.
        return new String[] {"describeZones"};
    }
}
