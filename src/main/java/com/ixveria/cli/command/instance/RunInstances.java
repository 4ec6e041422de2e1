/*
 * Launches one or more instances from an image and shape in the inherited region and project.
 * execute copies the required options and any non-empty optional ones into the shared params map,
 * POSTs it to "run-instances" through CliExecutionService, and prints the XML reply. Before that,
 * validateParameters checks the region and caps count at 5. Optional values that are blank, null
 * or empty are left out of the request entirely, not sent as empty keys.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.helper.ExpirationParam;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.commons.utils.format.DateUtils;
import com.ixveria.xml.XMLElement;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Run specified amount of instances
 * <p>
 * <br>
 * <p> The Run Instances command launches instances using the specified image.
 * <br>
 *
 * @see AbstractRegionProjectCommand
 */
public class RunInstances extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-i", "--image"}, description = "Machine Image", required = true)
    private String image;

    @Parameter(names = {"-s", "--shape"}, description = "Instance Type", required = true)
    private String shape;

    /**
     * Defaults to 1, so execute can call toString without a null check; the lower bound comes from
     * PositiveInteger at parse time and the upper bound from validateParameters.
     */
    @Parameter(names = {"-c", "--count"}, description = "Count, positive Integer. Maximum allowed value is 5.", validateWith = PositiveInteger.class)
    private Integer count = 1;

    @Parameter(names = {"-k", "--key-name"}, description = "Existing Keypair Name")
    private String keyName;

    /**
     * ExpirationParam both validates and converts the text, taking either an absolute date-time or
     * an hour shift such as 5H and yielding a Date that execute sends in RFC 822 form.
     */
    @Parameter(names = {"-e", "--expiration"}, description = "Instance expiration. On expiration date/time occurrence " +
            "instance will be stopped. Should be date and time in format yyyy-MM-ddTHH:mm or shift in hours hH. " +
            "Date and time example: 2012-12-31T17:05. Hours shift example: 5H",
            validateWith = ExpirationParam.class, converter = ExpirationParam.class)
    private Date expiration;

    /**
     * Starts as an empty list, while ansibleGroups, networks and securityGroups stay null when not
     * given; CollectionUtils.isNotEmpty treats null and empty alike, so execute handles both.
     */
    @Parameter(names = {"-t", "--script-name"}, description = "Script names to launch. For specifying script parameters use in syntax -t \"<scriptName>:value1#value2\" in order values need to be specified.")
    private List<String> scripts = new LinkedList<>();

    /**
     * Declared as a Set, so repeating the same group name sends it only once.
     */
    @Parameter(names = {"-g", "--ansible-group"}, description = "Add instance to existing ansible group. For several groups repeat the parameter: -g groupName1 -g groupName2 -g groupNameN")
    private Set<String> ansibleGroups;

    @Parameter(names = {"-d", "--description"}, description = "Description property alias. Can be used to assign custom instance descriptions to be viewed using the \"or2din\" command")
    private String instanceDescription;

    @Parameter(names = {"-n", "--network"}, description = "UUID of the network in which the instance(s) will be launched. If not specified the default network will be used. " +
            "Repeat the parameter to specify several networks (e.g. -n networkUUID1 -n networkUUID2)")
    private Set<String> networks;

    @Parameter(names = {"-S", "--security-group"}, description = "Name of the security groups in which the instance(s) will be launched. If not specified the default security group will be used. " +
            "Repeat the parameter to specify several security groups (e.g. -S sg1 -S sg2)")
    private Set<String> securityGroups;

    @Parameter(names = {"-a", "--ip-address"}, description = "Ip-address. Applicable only for OpenStack zones.")
    private String ipAddress;

    public RunInstances(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            params.put("image-id", image);
            params.put("shape", shape);
            // The count is always sent, including the default 1 when -c is not given.
            params.put("count", count.toString());
            if (expiration != null) {
                params.put("expiration", DateUtils.toRfc822(expiration));
            }
            if (StringUtils.isNotBlank(keyName)) {
                params.put("key-name", keyName);
            }
            if (CollectionUtils.isNotEmpty(ansibleGroups)) {
                // Each collection is flattened into a single parameter value by the inherited
                // getStringFromCollection before it goes into params.
                params.put("ansible-groups", getStringFromCollection(ansibleGroups));
            }
            if (CollectionUtils.isNotEmpty(scripts)) {
                // Script names, including any name:value1#value2 parameters, are sent under the
                // "file-name" key.
                params.put("file-name", getStringFromCollection(scripts));
            }
            if (StringUtils.isNotBlank(instanceDescription)) {
                params.put("description", instanceDescription);
            }
            if (CollectionUtils.isNotEmpty(networks)) {
                params.put("networks", getStringFromCollection(networks));
            }
            if (CollectionUtils.isNotEmpty(securityGroups)) {
                params.put("securityGroup", getStringFromCollection(securityGroups));
            }
            if (StringUtils.isNotBlank(ipAddress)) {
                params.put("ip-address", ipAddress);
            }
            // The HTTP call happens only after every optional key has been added, since params is
            // the single request payload.
            XMLElement result = service.execute("POST", "run-instances", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"runInstance"};
    }

    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
        // The region check runs first, so an invalid region is reported even when count is also
        // too high; -c 5 passes and -c 6 throws.
        if (count > 5) {
            throw new ValidationException("It is no allowed to run more than 5 instances from a single command!");
        }
    }

}
