/*
 * Manually registers a new hardware server for a region and project through the SDK.
 * validateParameters checks the ownership name against HardwareOwnership, the hardware ranges, the
 * pairing of location with working power, and that the registration date is not before the current
 * UTC month. execute then builds the SDK request from the inherited region and projectId plus the
 * fields here, sets credentials from the common params, and prints the returned instance. API
 * errors are printed and not rethrown.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.helper.StringUTCConverter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.bean.instance.hwu.HardwareOwnership;
import com.ixveria.commons.cli.validator.PositiveBigDecimalValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.instance.RegisterHardwareServerResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Register manually new hardware servers.
 */
public class RegisterHardwareServer extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Prefix of the error message, followed by the rejected ownership text.
     */
    private static final String INVALID_OWNERSHIP_PROVIDED = "Invalid ownership provided: ";

    /**
     * Kept as raw text and matched case-insensitively against HardwareOwnership only in
     * validateParameters; the SDK request receives the string as typed.
     */
    @Parameter(names = { "-o", "--ownership" }, description = "Ownership. Available ownerships: [PROJECT, CUSTOMER, EPAM]", required = true)
    private String ownership;

    /**
     * Despite the field name, this holds the server name given with -n.
     */
    @Parameter(names = { "-n", "--server-name" }, description = "Server Name", required = true)
    private String instanceId;

    @Parameter(names = { "-c", "--cost-center" }, description = "Cost Center", required = true)
    private String costCenter;

    @Parameter(names = { "-l", "--location" }, description = "DC name, address of the actual server position")
    private String location;

    @Parameter(names = { "-u", "--cpu-count" }, description = "Number of physical processors, positive Integer. Must be in range 1-8.", validateWith = PositiveInteger.class, required = true)
    private Integer cpuCount;

    @Parameter(names = { "-m", "--memory-size" }, description = "RAM count, positive Integer, MB. Must be in range 1024-1048576.", validateWith = PositiveInteger.class, required = true)
    private Integer memorySize;

    @Parameter(names = { "-h", "--hdd-space" }, description = "HDD space, positive Integer, GB.", validateWith = PositiveInteger.class, required = true)
    private Integer hddSpace;

    @Parameter(names = { "-e", "--server-usage" }, description = "Server usage in percent, positive Integer. Max 100%.", validateWith = PositiveInteger.class, required = true)
    private Integer serverUsage;

    @Parameter(names = { "-t", "--units-count" }, description = "Units count, positive Integer. Must be in range 1-10.", validateWith = PositiveInteger.class, required = true)
    private Integer unitsCount;

    /**
     * Optional, but validateParameters requires it exactly when a non-blank location is given.
     */
    @Parameter(names = { "-w", "--working-power" }, description = "Working power in kW", validateWith = PositiveBigDecimalValidator.class)
    private BigDecimal workingPower;

    /**
     * StringUTCConverter turns the text into a Date at parse time, and validateParameters rejects
     * any value earlier than the start of the current UTC month.
     */
    @Parameter(names = { "-d", "--registration-date" }, description = "Date, when hardware resource was registered for chargeback." +
            "Should be date and time in format yyyy-MM-ddTHH:mm. Date and time example: 2015-05-01T10", required = true, converter = StringUTCConverter.class)
    private Date dateToStart;

    public RegisterHardwareServer(String commandName, String alias, IApiExecutionService apiExecutionService,
                                  ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Argument order follows the SDK constructor, with region and projectId first, so
            // reordering the fields here must not change this call.
            com.ixveria.sdk.client.command.instance.RegisterHardwareServer registerHardwareServer = new com.ixveria.sdk.client.command.instance.RegisterHardwareServer(region, projectId, ownership,
                    instanceId, costCenter, location, cpuCount, memorySize, hddSpace, serverUsage, unitsCount, workingPower, dateToStart);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                RegisterHardwareServerResult registerHardwareServerResult = apiExecutionService.execute(registerHardwareServer);
                cliOutputService.printResult(commandName, Arrays.asList(registerHardwareServerResult.getInstance()), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] { "registerHardwareServer" };
    }

    @Override
    public void validateParameters() {
        try {
            // Upper-casing lets "project" match PROJECT, and an unknown name makes valueOf throw
            // IllegalArgumentException, which the catch below turns into a ValidationException
            // quoting the original text.
            HardwareOwnership ownership = HardwareOwnership.valueOf(this.ownership.toUpperCase());

            if (ownership == null) {
                throw new ValidationException(INVALID_OWNERSHIP_PROVIDED + ownership);
            }
        } catch (IllegalArgumentException e) {
            throw new ValidationException(INVALID_OWNERSHIP_PROVIDED + this.ownership);
        }

        // These values are unboxed directly because the options are declared required; the bounds
        // match the ones in ModifyHardwareServer.
        if ((cpuCount.intValue() < 1) || (cpuCount.intValue() > 8)) {
            throw new ValidationException("CPU count cannot be out of range 1-8!");
        }

        if ((memorySize.intValue() < 1024) || (memorySize.intValue() > 1048576)) {
            throw new ValidationException("RAM count cannot be out of range 1024-1048576!");
        }

        if ((unitsCount.intValue() < 1) || (unitsCount.intValue() > 10)) {
            throw new ValidationException("Units count cannot be out of range 1-10!");
        }

        if ((serverUsage.intValue() < 0) || (serverUsage.intValue() > 100)) {
            throw new ValidationException("Server usage cannot be out of range 1-100%!");
        }

        // Location and working power must come as a pair. A blank location with 2.5 kW fails, a
        // data-centre name with no power fails, and both set or both absent pass.
        if (StringUtils.isBlank(location) && (workingPower != null) || StringUtils.isNotBlank(location) && (workingPower == null)) {
            throw new ValidationException("Location and power should be specified both or not specified at all!");
        }

        // Truncates the current moment to midnight UTC on the first day of this month; because
        // before() is strict, a registration date exactly at that instant is still accepted.
        Date truncatedToMonth = new DateTime(new Date(), DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0).toDate();
        if (dateToStart.before(truncatedToMonth)) {
            throw new ValidationException("Registration date must be after the beginning of current month!");
        }
    }
}
