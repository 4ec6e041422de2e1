/*
 * Creates an account from the PMC codes, description and contact emails given on the command line,
 * then prints the created account. Once prepareAuthAndCommonParams succeeds, it sets credentials
 * from params, sends an AddEOAccount request and prints the single returned account. An API error
 * is printed, and execute then returns without ending the process.
 */
package com.ixveria.cli.command.eoaccount;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.EmailValidator;
import com.ixveria.sdk.client.command.eoaccount.AddEOAccount;
import com.ixveria.sdk.client.command.eoaccount.AddEOAccountResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.Set;

public class AddEOAccountCommand extends AbstractCommand {

    /**
     * Repeating -p adds each value to this set, so a code given twice is kept once.
     * BasicAlphaNumericValidator checks the values.
     */
    @Parameter(
            names = {"-p", "--pmc-code"},
            description = "Project PMC code. For several project codes repeat the parameter: "
                    + "-p pmcCode1 -p pmcCode2 -p pmcCodeN.",
            validateWith = BasicAlphaNumericValidator.class,
            required = true)
    private Set<String> pmcCodes;

    @Parameter(names = {"-d", "--description"}, description = "Project account description.", required = true)
    private String description;

    /**
     * Collected the same way as pmcCodes, so duplicate emails collapse. EmailValidator checks each
     * address.
     */
    @Parameter(
            names = {"-c", "--contact"},
            description = "Account contact email. "
                    + "For several contacts repeat the parameter: "
                    + "-c email1 -c email2 -c emailN.",
            validateWith = EmailValidator.class,
            required = true)
    private Set<String> accountContacts;

    public AddEOAccountCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                               ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // Credentials and the request are set up only when prepareAuthAndCommonParams returns
        // true.
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            AddEOAccount command = new AddEOAccount(pmcCodes, description, accountContacts);
            try {
                AddEOAccountResult result = apiExecutionService.execute(command);
                // printResult is given a list here, so the one returned account is wrapped in a
                // one-element list.
                cliOutputService.printResult(commandName, Arrays.asList(result.getEOAccount()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // Unlike the Docker volume command, no exit status is set here; execute simply
                // returns after printing.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // The API command name this CLI command is tied to.
        return new String[]{"addEOAccount"};
    }
}
