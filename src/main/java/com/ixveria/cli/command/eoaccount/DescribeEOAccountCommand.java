/*
 * Looks up accounts by contact email and prints every account the API returns. After
 * prepareAuthAndCommonParams succeeds, it sets credentials from params, sends a DescribeEOAccount
 * request built from the contact set, and prints the result. An API error is printed, and execute
 * then returns.
 */
package com.ixveria.cli.command.eoaccount;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.EmailValidator;
import com.ixveria.sdk.client.command.eoaccount.DescribeEOAccount;
import com.ixveria.sdk.client.command.eoaccount.DescribeEOAccountResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Set;

public class DescribeEOAccountCommand extends AbstractCommand {

    /**
     * At least one -c is required. Repeated values go into a set, so duplicates collapse, and
     * EmailValidator checks the addresses.
     */
    @Parameter(
            names = {"-c", "--contacts"},
            description = "Account contacts email. "
                    + "For several contacts just repeat the parameter: "
                    + "-c <email1> -c <email2> -c <emailN>.",
        validateWith = EmailValidator.class,
        required = true)
    private Set<String> contacts;

    public DescribeEOAccountCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                    ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {

        if (prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            // The whole contact set goes into a single request, not one request per email.
            DescribeEOAccount describeEOAccount = new DescribeEOAccount(contacts);
            try {
                DescribeEOAccountResult result = apiExecutionService.execute(describeEOAccount);
                // The result already holds a list of accounts, so it is printed directly with no
                // wrapping.
                cliOutputService.printResult(commandName, result.getEOAccounts(), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                // The error is printed and execute returns without exiting.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeEOAccount"};
    }
}
