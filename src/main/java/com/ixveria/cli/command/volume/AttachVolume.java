/*
 * Attaches a volume to an instance. Once the inherited auth and common parameters are prepared, it
 * adds the volume and instance IDs, and the device name only if one was given. It then POSTs to
 * "attach-volume" and prints the XML reply. validateParameters checks the region with the
 * inherited management-region rule.
 */
package com.ixveria.cli.command.volume;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import org.apache.commons.lang.StringUtils;

/**
 * Class representing command for attaching Volume to Instance
 */
public class AttachVolume extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-v", "--volume"}, description = "Volume ID", required = true)
    private String volume;

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID", required = true)
    private String instance;

    /**
     * This option is optional, so the "device" key is sent only when the value is non-blank.
     */
    @Parameter(names = {"-d", "--device"}, description = "Device name. Is required for Amazon only.")
    private String device;

    public AttachVolume(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        // When the common setup fails, nothing is added to params and no request is sent.
        if (prepareAuthAndCommonParams()) {
            params.put("volume-id", volume);
            params.put("instance-id", instance);
            if (StringUtils.isNotBlank(device)) {
                params.put("device", device);
            }
            XMLElement result = service.execute("POST", "attach-volume", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Ties this CLI command to the API command named "attachVolume".
        return new String[]{"attachVolume"};
    }

    @Override
    public void validateParameters() {
        // Only the region is checked here. The required flags are enforced by JCommander during
        // parsing.
        validateRegionForManagement(region);
    }
}
