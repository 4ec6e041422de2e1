/*
 * Builds a price request from the optional day, shape and resource-state options and posts it to
 * the "price" endpoint through the service inherited from the region command. The result's child
 * elements are each printed as a table. validateParameters limits the resource state to "active"
 * or "inactive", ignoring case, whenever a non-blank value is given.
 */
package com.ixveria.cli.command.report;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.xml.XMLElement;

import org.apache.commons.lang.StringUtils;

public class Price extends AbstractRegionCommand implements IValidatableCommand {

    @Parameter(names = {"-d", "--day"}, description = "pricing for following days", validateWith = PositiveInteger.class)
    private Integer day;

    @Parameter(names = {"-s", "--shape"}, description = "pricing for following shape")
    private String shape;

    @Parameter(names = {"-t", "--resourceState"}, description = "pricing for active  or inactive states")
    private String resourceState;

    public Price(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The unit in the log line defaults to month and becomes "day(s)" only when -d is
            // given, which also adds the day to the request.
            String perWhat = "month";
            if (day != null) {
                perWhat = "day(s)";
                params.put("day", day.toString());
            }
            // Unlike day, shape and resource state are put into params on every call, even when
            // the options were not given.
            params.put("shape", shape);
            params.put("param-resource-state", resourceState);
            XMLElement result = this.service.execute("POST", "price", params);
            logger.info("Prices are shown in $ per " + perWhat + ". Prices are rounded to two decimal places.\n");
            // Each child element of the response is printed on its own, all with the same table
            // layout name.
            for (XMLElement service : result) {
                printResult(service, "cli-price-table");
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"price"};
    }

    @Override
    public void validateParameters() {
        // Blank values pass, "Active" or "INACTIVE" pass because the comparison ignores case, and
        // any other text such as "pending" throws.
        if (StringUtils.isNotBlank(resourceState) && !("active".equalsIgnoreCase(resourceState) ||
                "inactive".equalsIgnoreCase(resourceState))) {
            throw new ValidationException("Resource state can be active or inactive");
        }
    }
}
