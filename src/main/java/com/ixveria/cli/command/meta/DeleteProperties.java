/*
 * Turns the command line into a POST to the delete-instance-properties endpoint of the execution
 * service. Once prepareAuthAndCommonParams succeeds, execute writes the chosen instances, volumes,
 * property names and the all flag into the shared params map. The returned XML is then printed
 * with the inherited full and filter settings. Region checking is kept apart, in
 * validateParameters.
 */
package com.ixveria.cli.command.meta;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class DeleteProperties extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Because this is a Set, a value given twice under -i is kept once, in first-seen order; for
     * example, -i a -i b -i a holds a, b.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID or Instance Name. For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN")
    private Set<String> instanceSet = new LinkedHashSet<>();

    @Parameter(names = {"-v", "--volume"}, description = "Volume ID. For several instances repeat the parameter: -v volumeId1 -v volumeId2 -v volumeIdN")
    private Set<String> volumeSet = new LinkedHashSet<>();

    @Parameter(names = {"-n", "--name"}, description = "Property name. For several properties repeat the parameter: -n property-name1 -n property-name2 -n property-nameN. " +
            "To delete all properties use \"all\" parameter instead")
    private Set<String> propertyNameSet = new LinkedHashSet<>();

    @Parameter(names = {"-a", "--all"}, description = "Deletes all properties.")
    private boolean all = false;

    public DeleteProperties(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    public void execute() {

        if (prepareAuthAndCommonParams()) {
            if(CollectionUtils.isNotEmpty(instanceSet)) {
                params.put("instances", getStringFromCollection(instanceSet));
            }

            if(CollectionUtils.isNotEmpty(volumeSet)) {
                params.put("volumes", getStringFromCollection(volumeSet));
            }

            // The request needs at least one -n name or --all. With neither, an error is logged
            // and exit code 22 is passed to SystemExitHandler. Spring's isEmpty also treats a null
            // set as empty.
            if(org.springframework.util.CollectionUtils.isEmpty(propertyNameSet) && !all) {
                logger.error("At least one property name is required. Use --all option to delete all");
                SystemExitHandler.exit(22);
            } else {
                // With --all and no names, this still sends property-name-list, built from the
                // empty set.
                params.put("property-name-list", getStringFromCollection(propertyNameSet));
            }

            // all is always sent, as the string true or false, whether or not names were given.
            params.put("all", String.valueOf(all));

            XMLElement result = service.execute("POST", "delete-instance-properties", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Instance and volume property deletion both map to this one command.
        return new String[]{"deleteInstanceProperties", "deleteVolumeProperties"};
    }

    @Override
    public void validateParameters() {
        super.validateRegionForManagement(region);
    }
}
