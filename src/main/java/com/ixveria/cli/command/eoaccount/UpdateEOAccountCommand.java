/*
 * Changes an existing account, selected by -a, using whichever of the PMC codes, description and
 * contacts are supplied. It then prints the updated account. After prepareAuthAndCommonParams
 * succeeds, it sets credentials from params, sends an UpdateEOAccount request and prints the
 * single returned account. An API error is printed without exiting.
 */
package com.ixveria.cli.command.eoaccount;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.EmailValidator;
import com.ixveria.sdk.client.command.eoaccount.UpdateEOAccount;
import com.ixveria.sdk.client.command.eoaccount.UpdateEOAccountResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.Set;

public class UpdateEOAccountCommand extends AbstractCommand {

    /**
     * The only mandatory option; it selects the account to change.
     */
    @Parameter(names = {"-a", "--account-id"}, description = "Account ID", required = true)
    private String accountId;

    /**
     * Optional. If -p is never given, this field stays null and is passed to UpdateEOAccount as
     * null. Repeated codes collapse into the set.
     */
    @Parameter(
            names = {"-p", "--pmc-code"},
            description = "Project PMC code. For several project codes repeat the parameter: "
                    + "-p pmcCode1 -p pmcCode2 -p pmcCodeN.",
            validateWith = BasicAlphaNumericValidator.class,
            required = false)
    private Set<String> pmcCodes;

    /**
     * Optional. It is left null when -d is omitted.
     */
    @Parameter(names = {"-d", "--description"}, description = "Project account description.", required = false)
    private String description;

    /**
     * Optional like the other update fields. When -c is given, duplicates collapse and
     * EmailValidator checks each address.
     */
    @Parameter(
            names = {"-c", "--contact"},
            description = "Account contact email. "
                    + "For several contacts repeat the parameter: "
                    + "-c email1 -c email2 -c emailN.",
            validateWith = EmailValidator.class,
            required = false)
    private Set<String> accountContacts;


    public UpdateEOAccountCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                  ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            // The account id and all three optional fields are passed as they are, including any
            // nulls for omitted options.
            UpdateEOAccount command = new UpdateEOAccount(accountId, pmcCodes, description, accountContacts);
            try {
                UpdateEOAccountResult result = apiExecutionService.execute(command);
                // The single updated account is wrapped in a one-element list for printResult.
                cliOutputService.printResult(commandName, Arrays.asList(result.getEOAccount()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // execute returns after printing the error; no exit status is set.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"updateEOAccount"};
    }
}
