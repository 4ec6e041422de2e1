/*
 * Sends a support request to the API and prints the XML reply. JCommander fills the annotated
 * fields from the command line, and the validators named in each annotation check urgency, impact
 * and description. execute first calls the inherited prepareAuthAndCommonParams and stops if it
 * returns false. Otherwise it adds this command's entries to the shared params map, POSTs it to
 * the "support" endpoint and prints the result using the inherited full and filterList settings.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ImpactUrgencyValidator;
import com.ixveria.commons.cli.validator.MinStringLengthValidator;
import com.ixveria.xml.XMLElement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.util.CollectionUtils;

/**
 * Class representing command for contacting with our support
 */
public class Support extends AbstractRegionProjectCommand {

    /**
     * Urgency and impact use the same validator, so both accept the same range of values.
     */
    @Parameter(names = {"-u", "--urgency"}, description = "Urgency of the problem. " +
            "Positive integer from 1 to 4 (1 - Critical, 2 - High, 3 - Average, 4 - Low)",
            validateWith = ImpactUrgencyValidator.class, required = true)
    private Integer urgency;

    @Parameter(names = {"-m", "--impact"}, description = "Impact of the problem. " +
            "Positive integer from 1 to 4 (1 - Enterprise, 2 - Site/Dept, 3 - Multiple Users, 4 - One User)",
            validateWith = ImpactUrgencyValidator.class, required = true)
    private Integer impact;

    @Parameter(names = {"-d", "--description"}, description = "Problem description. Briefly describe your problem",
            required = true, validateWith = MinStringLengthValidator.class)
    private String description;

    /**
     * A LinkedHashSet keeps IDs in the order first given and drops repeats, so "-i a -i b -i a"
     * yields [a, b].
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID. For several instances repeat the parameter: " +
            "-i instanceId1 -i instanceId2 -i instanceIdN")
    private Set<String> instanceSet = new LinkedHashSet<String>();

    public Support(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Urgency, impact and description are required options, so toString is called on them
            // without a null check.
            params.put("urgency", urgency.toString());
            params.put("impact", impact.toString());
            params.put("description", description);
            // CollectionUtils.isEmpty is true for both null and empty, so the "instances" key is
            // left out entirely when no -i option is given.
            if (!CollectionUtils.isEmpty(instanceSet)) {
                params.put("instances", getStringFromCollection(instanceSet));
            }
            XMLElement result = service.execute("POST", "support", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // An empty array means no API commands are tied to this command.
        return new String[0];
    }
}
