/*
 * Changes a volume's size. After the inherited auth and common parameters are prepared, it POSTs
 * the volume ID and the new size to "resize-volume" and prints the XML reply. validateParameters
 * applies the inherited management-region check.
 */
package com.ixveria.cli.command.volume;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.xml.XMLElement;

/**
 * Class representing command for Volume resizing
 */
public class ResizeVolume extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-v", "--volume"}, description = "Volume ID", required = true)
    private String volume;

    /**
     * PositiveInteger rejects zero and negative sizes during parsing.
     */
    @Parameter(names = {"-s", "--size"}, description = "Size in GB, positive Integer",
            validateWith = PositiveInteger.class, required = true)
    private Integer sizeGB;

    public ResizeVolume(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            params.put("volume-id", volume);
            // The key "sizeGb" matches the one used by the create-and-attach command. A size of 50
            // is sent as "50".
            params.put("sizeGb", sizeGB.toString());
            XMLElement result = service.execute("POST", "resize-volume", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"resizeVolume"};
    }

    @Override
    public void validateParameters() {
        // Only the region is validated here. The size range is already enforced by its validator.
        validateRegionForManagement(region);
    }

}
