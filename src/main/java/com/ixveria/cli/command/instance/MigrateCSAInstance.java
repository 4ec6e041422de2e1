/*
 * Schedules the migration of a named instance to a new image and shape as of a given date through
 * the SDK API, then prints the migrated instance as a one-row result. The date string is turned
 * into a Date by StringUTCConverter while JCommander parses it. validateParameters rejects dates
 * later than the current clock. execute builds the SDK request and sets credentials from the
 * prepared params before running it. The returned instance is then printed with the inherited
 * filter list, full flag and plain-output flag.
 */
package com.ixveria.cli.command.instance;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.helper.StringUTCConverter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiInstance;
import com.ixveria.sdk.client.command.instance.MigrateCSAInstanceResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.Date;

public class MigrateCSAInstance extends AbstractRegionProjectCommand implements IValidatableCommand {
    @Parameter(names = {"-m", "--image"}, description = "Machine Image", required = true)
    private String image;

    @Parameter(names = {"-s", "--shape"}, description = "Instance Type", required = true)
    private String shape;

    /**
     * Described as an instance name; it is passed to the SDK in the instanceId position.
     */
    @Parameter(names = {"-i", "--instance-name"}, description = "Instance Name", required = true)
    private String instanceId;

    /**
     * Parsed by StringUTCConverter from the yyyy-MM-dd'T'HH form named in the description.
     */
    @Parameter(names = {"-g", "--migration-date"}, description = "Migration date in yyyy-MM-dd'T'HH format", required = true, converter = StringUTCConverter.class)
    private Date migrationDate;


    public MigrateCSAInstance(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Unlike ChangeShape, this SDK constructor takes region before projectId.
            com.ixveria.sdk.client.command.instance.MigrateCSAInstance migrateCSAInstance = new com.ixveria.sdk.client.command.instance.MigrateCSAInstance(region, projectId, instanceId, image, shape, migrationDate);
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            try {
                MigrateCSAInstanceResult migrateCSAInstanceResult = apiExecutionService.execute(migrateCSAInstance);
                // The single returned instance is wrapped in a one-element list because
                // printResult takes a list of rows.
                cliOutputService.printResult(commandName, Arrays.asList(new ApiInstance[]{migrateCSAInstanceResult.getInstance()}), filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"migrateCSAInstance"};
    }

    @Override
    public void validateParameters() {
        // Compared with the clock at validation time. A date even one hour ahead of now is
        // rejected, and past or current dates pass.
        if (migrationDate.after(new Date())) {
            throw new ValidationException("Migration date cannot be in future");
        }
    }
}
