/*
 * Adds or removes Hadoop client or slave resources in a project. validateParameters requires
 * exactly one of --add and --remove, a resource type, and a count from 1 to 3, and asks for
 * confirmation before a removal unless -y is given. execute sends one SDK ManageHadoop request
 * carrying the lowercased resource type, the add flag, count, region and projectId, plus the key
 * name and shape when they are not blank. An addition prints the returned stack; a removal prints
 * the returned instance list.
 */
package com.ixveria.cli.command.hadoop;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.HadoopResourceValidatorConverter;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiInstance;
import com.ixveria.sdk.client.bean.ApiMaestroStack;
import com.ixveria.sdk.client.bean.HadoopResource;
import com.ixveria.sdk.client.command.hadoop.ManageHadoopResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ManageHadoop extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * HadoopResourceValidatorConverter both checks and converts the value; validateParameters
     * still rejects a null type with the list of valid names.
     */
    @Parameter(names = {"-s", "--resource"}, description = "Hadoop resource type [client, slave]",
            validateWith = HadoopResourceValidatorConverter.class,
            converter = HadoopResourceValidatorConverter.class, required = true)
    private HadoopResource resourceType;

    @Parameter(names = {"-a", "--add"}, description = "Add resource")
    private boolean add = false;

    @Parameter(names = {"-m", "--remove"}, description = "Remove resource")
    private boolean remove = false;

    /**
     * Defaults to 1 when omitted. PositiveInteger checks the value at parse time, and
     * validateParameters narrows it to 1..3, so 4 passes parsing but is rejected there.
     */
    @Parameter(names = {"-c", "--count"}, validateWith = PositiveInteger.class, description = "Hadoop resources count")
    private int count = 1;

    @Parameter(names = {"-k", "--key-name"},
            description = "Project SSH key name. Can be specified for Hadoop resources access.")
    private String keyName;

    @Parameter(names = {"-h", "--shape"}, description = "Optional instance type for Hadoop resources")
    private String shape;

    @Parameter(names = "-y", description = "Provide this parameter for automatic operation confirmation")
    private boolean yes = false;

    public ManageHadoop(String command, String alias, IApiExecutionService apiExecutionService,
                        ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                        params.get("Maestro-authorization"));

                // Only the add flag is sent, so a removal is expressed as add=false. This holds
                // because validation allows exactly one of add and remove. The type is sent as the
                // enum constant name in lower case.
                com.ixveria.sdk.client.command.hadoop.ManageHadoop command = new com.ixveria.sdk.client.command
                        .hadoop.ManageHadoop(resourceType.name().toLowerCase(),
                        add, count, region, projectId);
                // The optional fields are set only when non-blank, so an empty or whitespace-only
                // -k or -h leaves them unset on the request.
                if (StringUtils.isNotBlank(keyName)) {
                    command.setKeyName(keyName);
                }
                if (StringUtils.isNotBlank(shape)) {
                    command.setShape(shape);
                }

                ManageHadoopResult result = apiExecutionService.execute(command);

                if (add) {
                    cliOutputService.printSuccess("success",
                        "Requested Hadoop resource(s) will be added");
                    ApiMaestroStack resultStack = result.getStack();
                    // If the stack is null, the success line is still printed but no result table
                    // follows it.
                    if (resultStack != null) {
                        cliOutputService.printResult(this.commandName, Arrays.asList(resultStack),
                            this.filterList, this.full, this.plainOutput);
                    }
                } else {
                    List<ApiInstance> instanceList = result.getInstanceList();
                    // The success line appears only when instances came back, but the list, empty
                    // or not, is still passed to printResult below.
                    if (CollectionUtils.isNotEmpty(instanceList)) {
                        cliOutputService.printSuccess("success",
                            "Requested Hadoop resource(s) will be removed");
                    }

                    // The filter list is updated by the key commandName + ".remove" before the
                    // instances are printed with it, so removal output uses a different key than
                    // additions.
                    updateFilterListByName(this.commandName.concat(".remove"));
                    cliOutputService.printResult(this.commandName, instanceList, this.filterList,
                        this.full, this.plainOutput);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"manageHadoop"};
    }

    @Override
    public void validateParameters() {
        // Equal flags mean both or neither were given; for example, passing no flag leaves both
        // false and fails here.
        if (add == remove) {
            throw new ValidationException("Please choose \"--add\" or \"--remove\" option.");
        }

        if (resourceType == null) {
            throw new ValidationException("Please provide valid Hadoop resource type." +
                " Valid types are [client, slave]");
        }

        if (count > 3 || count < 1) {
            throw new ValidationException("Invalid \"count\" parameter provided! Please provide a value from 1 to 3.");
        }

        // A removal that is not confirmed ends with exit code 1 from inside validation.
        if (remove && !isOperationConfirmed("Are you sure you want remove specified Hadoop resource?", yes)) {
            SystemExitHandler.exit(1);
        }
    }
}
