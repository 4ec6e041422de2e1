/*
 * Closes a billing month through the API. JCommander fills the month, year, skip flags, report
 * flag and hidden force switch. validateParameters checks the month against the current UTC month.
 * execute copies every option onto a CloseBillingMonth request, sets credentials from the common
 * params, sends the request and prints the returned billing month. Force bypasses all date checks
 * in validateParameters and is also forwarded to the request.
 */
package com.ixveria.cli.command.billing;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.MonthValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.billing.CloseBillingMonth;
import com.ixveria.sdk.client.command.billing.CloseBillingMonthResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CloseBillingMonthCommand extends AbstractCommand implements IValidatableCommand {

    /**
     * Required and checked by MonthValidator; together with year it forms the first-of-month UTC
     * instant used in validateParameters and the request.
     */
    @Parameter(names = {"-m", "--month"},
            description = "Month to close billing.",
            required = true,
            validateWith = MonthValidator.class)
    private Integer month;

    @Parameter(names = {"-y", "--year"},
            description = "Year to close billing",
            required = true,
            validateWith = PositiveInteger.class)
    private Integer year;

    @Parameter(names = {"-i", "--skip-instances"},
            description = "Do not check the instance duplicates")
    private boolean skipInstances;

    @Parameter(names = {"-a", "--skip-aws-accounts"},
            description = "Do not check the AWS account duplicates")
    private boolean skipAwsAccounts;

    @Parameter(names = {"-c", "--skip-aws-common-costs-projects"},
            description = "Do not check the AWS common cost project duplicates")
    private boolean skipAwsCommonCostsProjects;

    @Parameter(names = {"-e", "--skip-eo-billing-gaps"},
            description = "Do not check the EO billing gaps")
    private boolean skipEoBillingGaps;

    @Parameter(names = {"-ar", "--send-account-reports"},
            description = "Do generate and send account reports")
    private boolean sendAccountReports;

    /**
     * Hidden from help and false unless given; when set, validateParameters returns before any
     * date check, and the value is also sent to the server through setForce.
     */
    @Parameter(names = {"--force"},
            description = "skips all validation",
            hidden = true)
    private boolean force = false;

    public CloseBillingMonthCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // The request is built and sent only when prepareAuthAndCommonParams returns true;
        // otherwise execute does nothing more.
        if (prepareAuthAndCommonParams()) {
            CloseBillingMonth request = new CloseBillingMonth(year, month);

            // Each flag is copied as parsed, so an option left off reaches the request as false.
            request.setSkipAwsAccounts(skipAwsAccounts);
            request.setSkipAwsCommonCostsProjects(skipAwsCommonCostsProjects);
            request.setSkipInstances(skipInstances);
            request.setSkipEoBillingGaps(skipEoBillingGaps);
            request.setSendAccountReports(sendAccountReports);

            request.setForce(force);

            // Credentials are read from the params map filled by prepareAuthAndCommonParams, so
            // this must follow that call and precede the API execute.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                CloseBillingMonthResult result = apiExecutionService.execute(request);

                // The single billing month is wrapped in a one-element list so it goes through the
                // list-based printResult, honouring the filter, full and plain options.
                cliOutputService.printResult(commandName,
                        Arrays.asList(result.getBillingMonth()),
                        filterList,
                        full,
                        plainOutput);
            } catch (MaestroApiException e) {
                // Only MaestroApiException is caught and printed; other exceptions propagate out
                // of execute.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"closeBillingMonth"};
    }

    @Override
    public void validateParameters() {
        if (this.force) {
            return;
        }

        // Both instants are midnight on day one in UTC, so the checks compare whole months
        // whatever the local zone or time of day.
        DateTime givenMonth = new DateTime(year, month, 1, 0, 0, 0, 0, DateTimeZone.UTC);
        DateTime currentMonth = new DateTime(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);

        DateTime previousMonth = currentMonth.minusMonths(1);

        // The accepted window is strictly before the current month and not before six months
        // earlier. Example: if the current month is July, January through June pass, July fails
        // this check and the previous December fails the next.
        if (!givenMonth.isBefore(currentMonth)) {
            throw new ValidationException("Billing month can be closed for the past months only.");
        }

        if (givenMonth.isBefore(currentMonth.minusMonths(6))) {
            throw new ValidationException("Billing month can be closed for the previous 6 months only.");
        }

        // With report sending on, only the month just before the current one passes, which is June
        // in the July example.
        if (sendAccountReports && !givenMonth.equals(previousMonth)) {
            throw new ValidationException("Account reports can be sent only for the previous month.");
        }
    }
}
