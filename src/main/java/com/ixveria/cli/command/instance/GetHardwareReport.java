/*
 * Asks the SDK API to produce a hardware report for a region. The report can be narrowed by
 * project set, year, month and day. execute builds the SDK request from these fields, sets
 * credentials from the prepared params and runs it. On success it prints a fixed notice that the
 * report will come by email, and the result contents are not read. A null result or a
 * MaestroApiException prints a message and exits with status 1.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.MonthValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.sdk.client.command.report.GetHardwareReportResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Set;

/**
 * Unlike the other instance commands shown, this one does not implement IValidatableCommand, so it
 * adds no region-management check.
 */
public class GetHardwareReport extends AbstractRegionCommand {
    /**
     * No default is set, so this stays null when -p is never given, and null is passed unchanged
     * to the SDK request.
     */
    @Parameter(names = {"-p", "--project"}, description = "Project Code. For several projects repeat the parameter: -p project1 -p project2 -p projectN", validateWith = BasicAlphaNumericValidator.class)
    protected Set<String> projects;
    /**
     * Year, month and day are Integer, so each left-out option reaches the SDK as null rather than
     * 0.
     */
    @Parameter(names = {"-y", "--year"}, description = "Year to retrieve report for", validateWith = PositiveInteger.class)
    private Integer year;
    @Parameter(names = {"-m", "--month"}, description = "Month to retrieve report for", validateWith = MonthValidator.class)
    private Integer month;
    @Parameter(names = {"-d", "--day"}, description = "Day to retrieve report for",
            required = false,
            validateWith = PositiveInteger.class)
    private Integer day;

    public GetHardwareReport(String commandName,
                       String alias,
                       IApiExecutionService apiExecutionService,
                       ICliOutputService cliOutputService,
                       CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                com.ixveria.sdk.client.command.report.GetHardwareReport command = new com.ixveria.sdk.client.command.report.GetHardwareReport(region, projects, year, month, day);
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                GetHardwareReportResult result = apiExecutionService.execute(command);
                if (result != null) {
                    cliOutputService.printSuccess("success", buildResponse(result));
                } else {
                    // As in the other SDK-backed commands, a null result is printed as success
                    // text but followed by exit status 1.
                    cliOutputService.printSuccess("success", "No execution response received.");
                    SystemExitHandler.exit(1);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"getHardwareReport"};
    }

    /**
     * The result argument is not read; the message is the same for every non-null result.
     */
    private String buildResponse(GetHardwareReportResult result) {
        return "CSV report will be sent to your email.";
    }
}
