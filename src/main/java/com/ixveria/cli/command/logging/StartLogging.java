package com.ixveria.cli.command.logging;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.logging.StartLoggingResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Command for enabling logging for instance.
 *
 */
public class StartLogging extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-i", "--instance"},
            description = "Instance ID.",
            required = true)
    private String instance;

    /**
     * Optional. It starts as an empty list, so the request gets an empty list rather than null
     * when no -l is given.
     */
    @Parameter(names = {"-l", "--log"},
            description = "Full path to log file.",
            required = false)
    private List<String> logFiles = new LinkedList<>();

    /**
     * Handles common initialization of created instance.
     *
     * @param commandName     - Command name (instance of command could be used for execution of different commands
     *                        differed by original name only).
     * @param alias           - Alias to be used.
     * @param apiService      - APi execution service to be used.
     * @param cliOutputService - Output service to be used.
     * @param service         - Cli execution service to be used.
     */
    public StartLogging(String commandName,
                        String alias,
                        IApiExecutionService apiService,
                        ICliOutputService cliOutputService,
                        CliExecutionService service) {
        super(commandName, alias, apiService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));
            // The SDK request class has the same simple name as this command, so it is fully
            // qualified here.
            com.ixveria.sdk.client.command.logging.StartLogging command =
                    new com.ixveria.sdk.client.command.logging.StartLogging(region, projectId, instance);

            command.setLogFiles(logFiles);
            try {
                StartLoggingResult result = apiExecutionService.execute(command);
                // Arrays.asList hands the output service a list, which is what printResult takes.
                cliOutputService.printResult(commandName, Arrays.asList(result.getLoggingInfo()), filterList, full,
                        plainOutput);
            } catch (MaestroApiException e) {
                // API failures are printed, not rethrown, and no exit status is requested.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "startLogging" };
    }

    @Override
    public void validateParameters() {
        // Only the region is checked here. The parser already enforces the instance as required.
        validateRegionForManagement(region);
    }
}
