/*
 * Creates a new volume of a given size and attaches it to an instance in a single
 * "create-attach-volume" POST. After the inherited auth and common parameters are prepared, it
 * adds the size and instance ID. The device name and hidden snapshot ID are added only when they
 * are non-blank. The XML reply is printed with the inherited full and filterList settings.
 * validateParameters applies the inherited management-region check.
 */
package com.ixveria.cli.command.volume;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.xml.XMLElement;

import org.apache.commons.lang.StringUtils;

/**
 * Class representing command for creation and attaching volume to the instance
 */
public class CreateAttachVolume extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID", required = true)
    private String instance;

    /**
     * PositiveInteger rejects non-positive sizes at parse time, so size is set and positive by the
     * time execute runs.
     */
    @Parameter(names = {"-s", "--size"}, description = "Size in GB, positive Integer",
            validateWith = PositiveInteger.class, required = true)
    private Integer size;

    @Parameter(names = {"-d", "--device"}, description = "Device name. Is required for Amazon only.")
    private String device;

    /**
     * A hidden option, left out of help output. When supplied, it is sent as "snapshot-id".
     */
    @Parameter(names = {"-n", "--snapshot"}, description = "Snapshot Id", hidden = true)
    private String snapshotId;

    public CreateAttachVolume(String commandName, String alias, ICliOutputService cliOutputService,
                              CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The size is sent under the key "sizeGb", as a decimal string, for example 20 becomes
            // "20".
            params.put("sizeGb", size.toString());
            params.put("instance-id", instance);
            if (StringUtils.isNotBlank(device)) {
                params.put("device", device);
            }
            // A blank snapshot ID is treated the same as an absent one.
            if (StringUtils.isNotBlank(snapshotId)) {
                params.put("snapshot-id", snapshotId);
            }
            XMLElement result = service.execute("POST", "create-attach-volume", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Ties this CLI command to the API command "createAndAttachVolume".
        return new String[]{"createAndAttachVolume"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
    }
}
