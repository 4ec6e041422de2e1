/*
 * Deletes a volume after the user confirms. execute runs the inherited auth and common setup, then
 * asks for confirmation unless -y was given. Only then does it POST the volume ID to
 * "delete-volume" and print the reply. validateParameters applies the inherited management-region
 * check.
 */
package com.ixveria.cli.command.volume;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/**
 * Class representing command for deleting Volume from the Cloud
 */
public class DeleteVolume extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-v", "--volume"}, description = "Volume ID", required = true)
    private String volume;

    /**
     * When true, this is passed to isOperationConfirmed to skip the interactive prompt.
     */
    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation")
    private boolean yes = false;

    public DeleteVolume(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        // The && short-circuits, so the confirmation is requested only after the common setup
        // succeeds. A refusal sends no request.
        if (prepareAuthAndCommonParams() && isOperationConfirmed("Volume will be deleted.", yes)) {
            params.put("volume-id", volume);
            XMLElement result = service.execute("POST", "delete-volume", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"deleteVolume"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
