/*
 * Looks up a single user by email address and prints that user as a one-row result. The class does
 * not implement IValidatableCommand, so the only check on input is the required flag during
 * parsing. When auth preparation succeeds, execute sends the SDK DescribeUser request with the
 * signing credentials; API failures are printed as errors.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.bean.ApiUser;
import com.ixveria.sdk.client.command.permission.DescribeUserResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class DescribeUser extends AbstractCommand {

    /**
     * Required but not format-checked here; unlike ChangeInstanceOwner, this option has no
     * EmailValidator, so any string is sent as it is.
     */
    @Parameter(names = {"-e", "--email"}, description = "User email address", required = true)
    private String email;

    public DescribeUser(String commandName, String cliHint, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService cliExectuionService) {
        super(commandName, cliHint, apiExecutionService, cliOutputService, cliExectuionService);
    }

    @Override
    public void execute()
    {
        boolean validSignature = prepareAuthAndCommonParams();

        if (validSignature)
        {
            com.ixveria.sdk.client.command.permission.DescribeUser describeUser = new com.ixveria.sdk.client.command.permission.DescribeUser(email);
            // Credentials must be set before the execute call so that the request carries them.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try
            {
                DescribeUserResult describeUserResult = apiExecutionService.execute(describeUser);
                // The single user is wrapped in a list because printResult works on lists of rows.
                cliOutputService.printResult(commandName, Arrays.asList(new ApiUser[] {describeUserResult.getUser()}), filterList, full, plainOutput);
            }
            catch (MaestroApiException e)
            {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands()
    {
        return new String[] {"describeUser"};
    }
}
