/*
 * Lists volumes, optionally narrowed to given volume IDs or to one instance. After the inherited
 * auth and common parameters are prepared, it joins the IDs into one sorted string and adds the
 * "volumes" and "instance-id" keys only when they are non-blank. It then POSTs to
 * "describe-volumes" and prints the reply. No parameter validation beyond JCommander parsing is
 * done here.
 */
package com.ixveria.cli.command.volume;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Class representing command for describing volumes in the Cloud
 */
public class DescribeVolumes extends AbstractRegionProjectCommand {

    /**
     * Repeated -v values are collected here. The set drops duplicates, and the IDs are sorted when
     * joined in execute.
     */
    @Parameter(names = {"-v", "--volume"}, description = "Volume ID. For several Volume IDs repeat the parameter: -v volumeId1 -v volumeId2 -v volumeIdN")
    private Set<String> volumeIds = new LinkedHashSet<String>();

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID")
    private String instance;

    public DescribeVolumes(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Sorting gives the same string for the same IDs whatever their order, for example "-v
            // b -v a" and "-v a -v b".
            String volumes = getSortedStringFromCollection(volumeIds);
            if (StringUtils.isNotBlank(volumes)) {
                params.put("volumes", volumes);
            }
            // With neither filter set, the request carries only the common parameters.
            if (StringUtils.isNotBlank(instance)) {
                params.put("instance-id", instance);
            }
            XMLElement result = service.execute("POST", "describe-volumes", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"describeVolumes"};
    }
}
