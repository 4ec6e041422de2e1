package com.ixveria.cli.command.network;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.xml.XMLElement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Command to move Instance To VLAN
 */
public class MoveInstanceToVLAN extends AbstractRegionProjectCommand implements IValidatableCommand {

    private final String IP_ADDRESS_REGEX = "^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$";

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID", required = true)
    private String instanceID;

    @Parameter(names = {"-v", "--vlan"}, description = "VLAN name", required = true)
    private String vlanName;

    @Parameter(names = {"-ip", "--ip-address"}, description = "IP address (specified only for OpenStack-type region)")
    private String ipAddress;

    /**
     * Create new command with specified parameters
     *
     * @param name             name of command as it will be called from the shell
     * @param alias            alias of command as it will be called from the shell
     * @param cliOutputService object that perform all necessary output
     * @param service          service object to perform remote API calls
     */
    public MoveInstanceToVLAN(String name, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(name, alias, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // These keys are added to the params map after the common params are prepared, so they
            // go out in the same POST.
            params.put("instance-id", instanceID);
            params.put("vlan-name", vlanName);
            // A null or empty address is left out of the request entirely rather than sent as an
            // empty value.
            if (StringUtils.isNotEmpty(ipAddress)) {
                params.put("ip-address", ipAddress);
            }
            XMLElement result = service.execute("POST", "move-instance-to-vlan", params);
            printResult(result, full, filterList);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{
                "moveInstanceToVlan"
        };
    }

    @Override
    public void validateParameters() {
        // This uses the same emptiness test as execute, so any address that is sent has matched
        // the pattern.
        if (StringUtils.isNotEmpty(ipAddress)) {
            Pattern pattern = Pattern.compile(IP_ADDRESS_REGEX);
            Matcher matcher = pattern.matcher(ipAddress);
            if (!matcher.matches()) {
                throw new ValidationException("Ip address doesn't match to pattern!");
            }
        }
        // The region is checked only after the address passes, so a bad address fails first.
        validateRegionForManagement(region);
    }
}
