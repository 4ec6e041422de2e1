/*
 * Lists the SSH key pairs of a project and region through the SDK DescribeKeyPairs command rather
 * than the raw params call. Once prepareAuthAndCommonParams succeeds, the access id and
 * authorization values it placed in params are passed to apiExecutionService. The command is then
 * built with the optional key-name filter, and the returned key pairs are printed through
 * cliOutputService. The second constructor also takes the API execution service.
 */
package com.ixveria.cli.command.keypair;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.keypair.DescribeKeyPairs;
import com.ixveria.sdk.client.command.keypair.DescribeKeyPairsResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.LinkedList;
import java.util.List;

/**
 * Enumerates ssh keypairs available to the requesting user.
 *
 */
public class DescribeKeypairs extends AbstractRegionProjectCommand {

    /**
     * Each repeated -k adds one name. With no -k, the empty list is passed to the command
     * unchanged.
     */
    @Parameter(names = { "-k", "--key-name" }, description = "Key name."
            + " For several key names repeat the parameter: -k keyname1 -k keyname2 -k keynameN")
    private List<String> keyNameList = new LinkedList<String>();

    public DescribeKeypairs(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    public DescribeKeypairs(String commandName, String alias,
                            IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
                            CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Credentials must be set before apiExecutionService.execute. They come from the
            // params that prepareAuthAndCommonParams filled.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));

            try {
                DescribeKeyPairs command = new DescribeKeyPairs(projectId, region);
                command.setNames(keyNameList);
                DescribeKeyPairsResult result = apiExecutionService.execute(command);

                cliOutputService.printResult(commandName,
                        result.getKeyPairs(), filterList, full, plainOutput);

            } catch (MaestroApiException e) {
                // API failures are printed as an error and the method returns normally, without an
                // exit status.
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "describeKeyPairs" };
    }
}
