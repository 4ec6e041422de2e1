/*
 * Implements the CLI command that hands an instance in a project and region over to a new owner.
 * When the inherited auth preparation succeeds, execute builds the SDK ChangeInstanceOwner request
 * from the parsed options and sends it with the signing values as credentials. It then prints the
 * returned instance as a one-row result. API failures are caught and printed as errors, so execute
 * returns normally in every case.
 */
package com.ixveria.cli.command.permission;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.EmailValidator;
import com.ixveria.sdk.client.bean.ApiInstance;
import com.ixveria.sdk.client.command.permission.ChangeInstanceOwnerResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;

public class ChangeInstanceOwner extends AbstractRegionProjectCommand implements IValidatableCommand
{

    /**
     * Required, so parsing stops before execute when it is missing; the value goes into the
     * request unchanged.
     */
    @Parameter(names = { "-i", "--instance" }, description = "Instance ID(case sensitive) or Instance Name(case insensitive)", required = true)
    private String instanceId;
    /**
     * EmailValidator checks the format while the arguments are parsed, which is why
     * validateParameters has nothing left to do.
     */
    @Parameter(names = { "-e", "--email" }, description = "Owner's email, case insensitive", validateWith = EmailValidator.class, required = true)
    private String email;
    /**
     * Optional and may stay null; it is applied with setName after construction because the
     * request constructor has no slot for it.
     */
    @Parameter(names = { "-n", "--name" }, description = "Owner's name, case insensitive")
    private String name;

    public ChangeInstanceOwner(String commandName,
                               String cliHint,
                               IApiExecutionService apiExecutionService,
                               ICliOutputService cliOutputService,
                               CliExecutionService cliExectuionService)
    {
        super(commandName, cliHint, apiExecutionService, cliOutputService, cliExectuionService);
    }

    @Override
    public void validateParameters()
    {
        //all parameter are validated validateWith
    }

    @Override
    public void execute()
    {
        // A false result skips the request entirely, so this method prints nothing further.
        boolean validSignature = prepareAuthAndCommonParams();
        if (validSignature)
        {
            // The fully qualified name is needed because this CLI class has the same simple name
            // as the SDK request.
            com.ixveria.sdk.client.command.permission.ChangeInstanceOwner changeInstanceOwner = new com.ixveria.sdk.client.command.permission.ChangeInstanceOwner(projectId, region, instanceId, email);
            changeInstanceOwner.setName(name);
            // Credentials come from the params map under the two Maestro header keys and must be
            // set before the execute call below so that the request carries them.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try
            {
                ChangeInstanceOwnerResult changeInstanceOwnerResult = apiExecutionService.execute(changeInstanceOwner);
                // The single instance is wrapped in a list because printResult works on lists of
                // rows.
                cliOutputService.printResult(commandName, Arrays.asList(new ApiInstance[] { changeInstanceOwnerResult.getInstance() }), filterList, full, plainOutput);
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
        // Links this CLI command to the API command it calls.
        return new String[] { "changeInstanceOwner" };
    }

}
