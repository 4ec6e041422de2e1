/*
 * Moves a volume to another instance with one "reattach-volume" POST. After the inherited auth and
 * common parameters are prepared, it adds the volume ID and the destination instance ID, plus the
 * device name when one is given. It then prints the XML reply with the inherited output settings.
 * validateParameters applies the inherited management-region check.
 */
package com.ixveria.cli.command.volume;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Class representing command for reattaching volume to another Instance
 */
public class ReattachVolume extends AbstractRegionProjectCommand implements IValidatableCommand {

    private static final Logger logger = Logger.getLogger(ReattachVolume.class.getName());

    @Parameter(names = {"-v", "--volume"}, description = "Volume ID", required = true)
    private String volume;

    /**
     * This is the destination. The volume's current instance is not supplied by the user.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Destination instance ID", required = true)
    private String destinationInstance;

    @Parameter(names = {"-d", "--device"}, description = "Device name. Is required for Amazon only.")
    private String device;


    public ReattachVolume(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            params.put("volume-id", volume);
            // The destination is sent under the same "instance-id" key that the attach commands
            // use.
            params.put("instance-id", destinationInstance);
            // A blank device name is omitted rather than sent empty.
            if (StringUtils.isNotBlank(device)) {
                params.put("device", device);
            }
            XMLElement result = service.execute("POST", "reattach-volume", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Ties this CLI command to the API command "reattachVolume".
        return new String[]{"reattachVolume"};
    }

    @Override
    public void validateParameters() {
        // Only the region is checked here. Both IDs are required flags enforced at parse time.
        validateRegionForManagement(region);
    }
}
