/*
 * Deletes an SSH key pair by sending the required key name to the "delete-keypair" POST call and
 * printing the XML result it returns. Nothing is sent when prepareAuthAndCommonParams returns
 * false.
 */
package com.ixveria.cli.command.keypair;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/**
 * Contains functionality associated with deleting a ssh key pair.
 *
 */
public class DeleteKeypair extends AbstractRegionProjectCommand {

    @Parameter(names = { "-k", "--key-name" }, description = "Key name", required = true)
    private String keyName;

    public DeleteKeypair(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // required params
            params.put("key-name", keyName);

            // The result is printed whatever it contains; this command sets no exit status of its
            // own.
            XMLElement result = service.execute("POST", "delete-keypair", params);

            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "deleteKeyPair" };
    }
}
