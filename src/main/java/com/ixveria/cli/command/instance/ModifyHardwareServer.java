/*
 * Sends a partial update of an already registered hardware server to the API. JCommander fills the
 * option fields, validateParameters checks their ranges and that at least one change is present,
 * and execute then builds the SDK request from those fields. Any option left unset reaches the SDK
 * request as null. Credentials come from the common params prepared by prepareAuthAndCommonParams.
 * API failures are printed as errors and not rethrown, so the command returns normally either way.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.PositiveBigDecimalValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.instance.ModifyHardwareServerResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.math.BigDecimal;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * Modifies an already registered hardware server. At least one of the optional parameters has to be specified.
 */
public class ModifyHardwareServer extends AbstractCommand implements IValidatableCommand {

    /**
     * The only required option; it selects the server to update, and validateParameters does not
     * count it as a change.
     */
    @Parameter(names = { "-i", "--instance" }, description = "Instance ID to modify.", required = true)
    private String instanceId;

    /**
     * PositiveInteger rejects values below 1 at parse time, and validateParameters then applies
     * the narrower 1-8 bound; memorySize and unitsCount follow the same two-stage pattern.
     */
    @Parameter(names = { "-u", "--cpu-count" }, description = "Number of physical processors, positive Integer. Must be in range 1-8.", validateWith = PositiveInteger.class)
    private Integer cpuCount;

    @Parameter(names = { "-m", "--memory-size" }, description = "RAM count, positive Integer, MB. Must be in range 1024-1048576.", validateWith = PositiveInteger.class)
    private Integer memorySize;

    /**
     * Only the parse-time positivity check applies here, because validateParameters sets no upper
     * bound for HDD space and just counts it as a change.
     */
    @Parameter(names = { "-h", "--hdd-space" }, description = "HDD space, positive Integer, GB.", validateWith = PositiveInteger.class)
    private Integer hddSpace;

    @Parameter(names = { "-t", "--units-count" }, description = "Units count, positive Integer. Must be in range 1-10.", validateWith = PositiveInteger.class)
    private Integer unitsCount;

    @Parameter(names = { "-l", "--location" }, description = "DC name, address of the actual server position")
    private String location;

    @Parameter(names = { "-w", "--working-power" }, description = "working power in kW", validateWith = PositiveBigDecimalValidator.class)
    private BigDecimal workingPower;

    @Parameter(names = { "-e", "--server-usage" }, description = "Server usage in percent, positive Integer. Max 100%.", validateWith = PositiveInteger.class)
    private Integer serverUsage;

    public ModifyHardwareServer(String commandName, String alias, IApiExecutionService apiExecutionService,
                                ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // Nothing is built, sent or printed when prepareAuthAndCommonParams returns false.
        if (prepareAuthAndCommonParams()) {
            // The SDK constructor takes workingPower and serverUsage before location, which is not
            // the order of the fields above, so keep the argument order when adding options.
            com.ixveria.sdk.client.command.instance.ModifyHardwareServer modifyHardwareServer = new com.ixveria.sdk.client.command.instance.ModifyHardwareServer(instanceId, cpuCount,
                    memorySize, hddSpace, unitsCount, workingPower, serverUsage, location);
            // Credentials have to be set before execute so that the request carries the access
            // values placed in params by prepareAuthAndCommonParams.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                ModifyHardwareServerResult modifyHardwareServerResult = apiExecutionService.execute(modifyHardwareServer);
                // The single returned instance is wrapped in a one-element list because
                // printResult takes a list; filterList, full and plainOutput come from the
                // inherited common options.
                cliOutputService.printResult(commandName, Arrays.asList(modifyHardwareServerResult.getInstance()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "modifyHardwareServer" };
    }

    @Override
    public void validateParameters() {
        // Starts true and is cleared by each option that is present, so the final check throws
        // only when none is given; for example, passing only --hdd-space 500 clears it with no
        // range check at all.
        boolean isParamsEmpty = true;

        if (cpuCount != null) {
            if ((cpuCount.intValue() < 1) || (cpuCount.intValue() > 8)) {
                throw new ValidationException("CPU count cannot be out of range 1-8!");
            }

            isParamsEmpty = false;
        }

        if (memorySize != null) {
            if ((memorySize.intValue() < 1024) || (memorySize.intValue() > 1048576)) {
                throw new ValidationException("RAM count cannot be out of range 1024-1048576!");
            }

            isParamsEmpty = false;
        }

        if (hddSpace != null) {
            isParamsEmpty = false;
        }

        if (unitsCount != null) {
            if ((unitsCount.intValue() < 1) || (unitsCount.intValue() > 10)) {
                throw new ValidationException("Units count cannot be out of range 1-10!");
            }

            isParamsEmpty = false;
        }

        if (workingPower != null) {
            // compareTo ignores scale, so 0.00 counts as zero and is rejected along with any
            // negative value.
            if (workingPower.compareTo(BigDecimal.ZERO) <= 0) {
                throw new ValidationException("Working power cannot be less or equals 0!");
            }

            isParamsEmpty = false;
        }

        if (serverUsage != null) {
            // Accepts 0 through 100 inclusive, so 100 passes and 101 throws.
            if ((serverUsage.intValue() < 0) || (serverUsage.intValue() > 100)) {
                throw new ValidationException("Server usage cannot be out of range 1-100%!");
            }

            isParamsEmpty = false;
        }

        // Location counts as a change only when it holds non-whitespace text, so a blank -l on its
        // own still ends in "No parameters to modify!".
        if (StringUtils.isNotBlank(location)) {
            isParamsEmpty = false;
        }

        if (isParamsEmpty) {
            throw new ValidationException("No parameters to modify!");
        }
    }
}
