/*
 * Detaches a volume from its instance. After the inherited auth and common parameters are
 * prepared, it POSTs the single volume ID to "detach-volume" and prints the XML reply.
 * validateParameters applies the inherited management-region check.
 */
package com.ixveria.cli.command.volume;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

/**
 * Class representing command for detaching volume from instance
 */
public class DetachVolume extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-v", "--volume"}, description = "Volume ID", required = true)
    private String volumeId;

    public DetachVolume(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Only the volume is sent. The request carries no instance ID.
            params.put("volume-id", volumeId);
            XMLElement result = service.execute("POST", "detach-volume", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"detachVolume"};
    }

    @Override
    public void validateParameters() {
        // Only the region is checked. The volume ID is already enforced as required by JCommander.
        validateRegionForManagement(region);
    }
}
