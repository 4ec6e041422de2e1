/*
 * Fetches one billing month by year and month through the API and prints it. execute builds a
 * DescribeBillingMonth request from the two required options, sets credentials from the common
 * params, sends the request and prints the result. This class checks no date window, so any year
 * and month that pass the option validators are sent.
 */
package com.ixveria.cli.command.billing;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.MonthValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.sdk.client.command.billing.DescribeBillingMonth;
import com.ixveria.sdk.client.command.billing.DescribeBillingMonthResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class DescribeBillingMonthCommand extends AbstractCommand {

    @Parameter(names = {"-m", "--month"},
            description = "Month to retrieve billing month for",
            required = true,
            validateWith = MonthValidator.class)
    private Integer month;

    @Parameter(names = {"-y", "--year"},
            description = "Year to retrieve billing month for",
            required = true,
            validateWith = PositiveInteger.class)
    private Integer year;

    public DescribeBillingMonthCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // Nothing is sent unless prepareAuthAndCommonParams returns true.
        if (prepareAuthAndCommonParams()) {
            DescribeBillingMonth request = new DescribeBillingMonth(year, month);
            // Credentials come from the params map filled by the preceding call, so the order of
            // these steps matters.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                DescribeBillingMonthResult result = apiExecutionService.execute(request);

                // The single result is wrapped in a one-element list to fit the list-based
                // printResult, with the filter, full and plain options applied.
                cliOutputService.printResult(commandName,
                        Arrays.asList(result.getBillingMonth()),
                        filterList,
                        full,
                        plainOutput);
            } catch (MaestroApiException e) {
                // Only MaestroApiException is caught and printed; other exceptions leave execute.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Returns the single API command name this CLI command is tied to.
        return new String[]{"describeBillingMonth"};
    }
}
