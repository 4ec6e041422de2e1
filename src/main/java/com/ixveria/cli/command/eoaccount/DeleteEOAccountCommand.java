/*
 * Deletes the account identified by -a and prints the account the API returns for it. After
 * prepareAuthAndCommonParams succeeds, it sets credentials from params, sends a DeleteEOAccount
 * request and prints the result as a one-element list. An API error is printed without exiting.
 */
package com.ixveria.cli.command.eoaccount;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.eoaccount.DeleteEOAccount;
import com.ixveria.sdk.client.command.eoaccount.DeleteEOAccountResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class DeleteEOAccountCommand extends AbstractCommand {

    /**
     * The only input. It is mandatory, so JCommander rejects the command when -a is missing.
     */
    @Parameter(names = {"-a", "--account-id"}, description = "EO account id", required = true)
    private String accountId;

    public DeleteEOAccountCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
                               CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            // The request carries nothing but the account id.
            DeleteEOAccount deleteEOAccount = new DeleteEOAccount(accountId);
            try {
                DeleteEOAccountResult result = apiExecutionService.execute(deleteEOAccount);
                // The single account from the result is wrapped in a list for printResult.
                cliOutputService.printResult(commandName, Arrays.asList(result.getEOAccount()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // execute returns normally after printing the error.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"deleteEOAccount"};
    }
}
