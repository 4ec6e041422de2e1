/*
 * Reads properties of instances and volumes by POSTing to the describe-properties endpoint. It
 * passes optional instance, volume and property-name filters and prints the XML result with the
 * inherited full and filter settings. Nothing is sent unless prepareAuthAndCommonParams succeeds
 * first.
 */
package com.ixveria.cli.command.meta;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class DescribeProperties extends AbstractRegionProjectCommand {

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID or Instance Name. " +
            "For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN")
    private Set<String> instanceSet = new LinkedHashSet<>();

    @Parameter(names = {"-v", "--volume"}, description = "Volume ID. " +
            "For several volumes repeat the parameter: -v volumeId1 -v volumeId2 -v volumeIdN")
    private Set<String> volumeSet = new LinkedHashSet<>();

    @Parameter(names = {"-n", "--name"}, description = "Property name. " +
            "For several properties repeat the parameter: -n property-name1 -n property-name2 -n property-nameN")
    private Set<String> propertyNameSet = new LinkedHashSet<>();

    public DescribeProperties(String commandName, String alias, ICliOutputService cliOutputService,
                              CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    public void execute() {

        if (prepareAuthAndCommonParams()) {
            // Each filter is added only when given, and each goes through
            // getSortedStringFromCollection, unlike the delete command's getStringFromCollection.
            // Leaving all three out sends no filter keys.
            if(CollectionUtils.isNotEmpty(instanceSet)) {
                params.put("instances", getSortedStringFromCollection(instanceSet));
            }

            if(CollectionUtils.isNotEmpty(volumeSet)) {
                params.put("volumes", getSortedStringFromCollection(volumeSet));
            }

            // Without -n, the property-name-list key is left out entirely, so the endpoint gets no
            // name filter.
            if(propertyNameSet.size() > 0) {
                params.put("property-name-list", getSortedStringFromCollection(propertyNameSet));
            }

            XMLElement result = service.execute("POST", "describe-properties", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"describeInstanceProperties", "describeVolumeProperties"};
    }
}
