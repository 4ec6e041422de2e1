/*
 * Creates, describes, starts or stops one Ambari cluster in a region and project by building an
 * SDK ManageAmbariCluster request from the parsed options, sending it and printing the part of the
 * result that matches the action. validateParameters checks which options each action allows. For
 * create it also reads the config file, parses it into a ClusterConfiguration and checks it, then
 * stores the raw text in the configuration field. For stop it asks for confirmation. execute only
 * sends a configuration when validation has already stored one, so validateParameters has to run
 * before execute.
 */
package com.ixveria.cli.command.ambari;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.ClusterActionValidatorConverter;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.SerializationHelper;
import com.ixveria.cli.helper.fileupload.FileInfo;
import com.ixveria.cli.helper.fileupload.FileUpload;
import com.ixveria.cli.helper.fileupload.FileUploadException;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ambari.ClusterAction;
import com.ixveria.sdk.client.bean.ambari.ClusterConfiguration;
import com.ixveria.sdk.client.bean.ambari.ClusterInstance;
import com.ixveria.sdk.client.bean.ambari.ClusterVolume;
import com.ixveria.sdk.client.command.ambari.ManageAmbariClusterResult;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.utils.StringUtils;

import java.util.Collections;
import java.util.List;

/**
 * CLI manage ambari cluster command.
 * Commands:<br>
 * 1. create ambari cluster<br>
 * 2. get cluster information<br>
 * 3. start ambari cluster<br>
 * 4. stop ambari cluster<br>
 *
 */
public class ManageAmbariCluster extends AbstractRegionProjectCommand implements IValidatableCommand {
    /**
     * Prompt text handed to ConfirmationHandler, which runs only when the action is stop.
     */
    private static final String STOP_CLUSTER_CONFIRMATION_MESSAGE = "Are you sure you want to stop Ambari cluster?";

    /**
     * Parsed from the option text by ClusterActionValidatorConverter; when -a is omitted the
     * command describes the cluster.
     */
    @Parameter(names = {"-a", "--action"}, description = "Ambari cluster action [describe, create, start, stop].", validateWith = ClusterActionValidatorConverter.class, converter = ClusterActionValidatorConverter.class)
    private ClusterAction action = ClusterAction.DESCRIBE;

    @Parameter(names = {"-c", "--cluster-name"}, description = "Ambari cluster name.", required = true)
    private String clusterName;

    /**
     * Validation makes this mandatory for create and rejects it for describe, start and stop.
     */
    @Parameter(names = {"-f", "--config-file"}, description = "Ambari cluster config file full path (for run command only).")
    private String configFile;

    /**
     * Mandatory for create and rejected for the other three actions; when set it is copied onto
     * the SDK request.
     */
    @Parameter(names = {"-k", "--key-name"}, description = "Project SSH key name. Default Ambari key will be used if not specified.")
    private String keyName;

    /**
     * Passed to isOperationConfirmed together with the stop confirmation message.
     */
    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation.")
    private boolean yes;

    /**
     * Raw text of the config file, stored by ClusterConfigurationHandler during validation; it
     * stays null for every action except create, so execute then sends no configuration.
     */
    private String configuration;

    public ManageAmbariCluster(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // When the shared auth and common parameters cannot be prepared, nothing is sent and
        // nothing is printed.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

                // The fully qualified name is needed because the SDK request class has the same
                // simple name as this command class; action.name() sends the enum constant name,
                // for example CREATE.
                com.ixveria.sdk.client.command.ambari.ManageAmbariCluster command = new com.ixveria.sdk.client.command.ambari.ManageAmbariCluster(region, projectId, clusterName, action.name());
                // Configuration and key name are optional on the request and are attached only
                // when non-blank.
                if (StringUtils.isNotBlank(configuration)) {
                    command.setConfiguration(configuration);
                }
                if (StringUtils.isNotBlank(keyName)) {
                    command.setKeyName(keyName);
                }
                ManageAmbariClusterResult result = apiExecutionService.execute(command);

                printResult(result);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[] {"manageAmbariCluster"};
    }

    @Override
    public void validateParameters() {
        // The region is checked first; the per-action option rules follow it.
        validateRegionForManagement(region);

        // Each value is wrapped together with its short and long flag names, so the validation
        // framework can name the flag in its messages.
        StringParameter configFileParameter = CommandParameters.stringParam(configFile, "-f", "--config-file");
        StringParameter keyNameParameter = CommandParameters.stringParam(keyName, "-k", "--key-name");

        // One branch per action. For describe, start and stop, -f and -k are both marked
        // inappropriate, and stop also adds the confirmation prompt. For create both are mandatory
        // and ClusterConfigurationHandler loads and checks the file.
        ValidationObjectBuilder
                .start()
                .inCaseOf(Conditions.eq(action, ClusterAction.DESCRIBE))
                    .inappropriate(configFileParameter)
                    .inappropriate(keyNameParameter)
                    .doBreak()
                .inCaseOf(Conditions.eq(action, ClusterAction.CREATE))
                    .mandatory(configFileParameter)
                    .mandatory(keyNameParameter)
                    .customHandler(new ClusterConfigurationHandler())
                    .doBreak()
                .inCaseOf(Conditions.eq(action, ClusterAction.STOP))
                    .inappropriate(configFileParameter)
                    .inappropriate(keyNameParameter)
                    .customHandler(new ConfirmationHandler(STOP_CLUSTER_CONFIRMATION_MESSAGE))
                    .doBreak()
                .inCaseOf(Conditions.eq(action, ClusterAction.START))
                    .inappropriate(configFileParameter)
                    .inappropriate(keyNameParameter)
                    .doBreak()
                .returnValidationObject()
                .validate();
    }

    /**
     * Each action prints a different slice of the result. For create the single stack is wrapped
     * in a one-element list. For start and stop the instance list is printed. Every other action,
     * which is describe, prints the cluster info list. The first three also switch the output
     * filter list to the commandName plus an action suffix, for example commandName + ".start".
     */
    private void printResult(ManageAmbariClusterResult result) {
        if (ClusterAction.CREATE.equals(action)) {
            updateFilterListByName(commandName.concat(".create"));
            cliOutputService.printResult(commandName, Collections.singletonList(result.getStack()), filterList, full, plainOutput);
        } else if (action.in(ClusterAction.START)) {
            updateFilterListByName(commandName.concat(".start"));
            cliOutputService.printResult(commandName, result.getInstances(), filterList, full, plainOutput);
        } else if (action.in(ClusterAction.STOP)) {
            updateFilterListByName(commandName.concat(".stop"));
            cliOutputService.printResult(commandName, result.getInstances(), filterList, full, plainOutput);
        } else {
            cliOutputService.printResult(commandName, result.getClusterInfoList(), filterList, full, plainOutput);
        }
    }

    /**
     * Returns the file text itself, not the parsed bean, once the bean has passed
     * validateConfigurationBean. When configFile is blank the local stays null and the second
     * check throws "Failed to get cluster configuration", so no path returns null or blank text.
     */
    private String getConfiguration() throws MaestroApiException {
        String configuration = null;

        if (StringUtils.isNotBlank(configFile)) {
            configuration = readFile(configFile);

            // An empty or whitespace-only file is rejected before parsing is attempted.
            if (StringUtils.isBlank(configuration)) {
                throw new MaestroApiException("Failed to read cluster configuration");
            }

            // A null result from deserialization is caught by the first check inside
            // validateConfigurationBean.
            ClusterConfiguration clusterConfiguration = SerializationHelper.getBean(configuration, ClusterConfiguration.class);

            validateConfigurationBean(clusterConfiguration);
        }

        if (StringUtils.isBlank(configuration)) {
            throw new MaestroApiException("Failed to get cluster configuration");
        }

        return configuration;
    }

    /**
     * Loads the file through FileUpload with the FILE_MAX_SIZE_KB limit. FileUploadException and
     * IllegalArgumentException are rewrapped as MaestroApiException with the same message, and a
     * null FileInfo also becomes a MaestroApiException naming the path.
     */
    private String readFile(String filePath) throws MaestroApiException {
        FileInfo fileInfo;
        try {
            fileInfo = FileUpload.upload(filePath, FileUpload.FILE_MAX_SIZE_KB);
        } catch (FileUploadException | IllegalArgumentException e) {
            throw new MaestroApiException(e.getMessage());
        }

        if (fileInfo == null) {
            throw new MaestroApiException("Failed to read local file " + filePath);
        }
        return fileInfo.getContent();
    }

    /**
     * Throws on the first failing rule and checks nothing after it. The list must hold at least
     * one instance. Every instance needs a non-blank group, shape and zone and a count of at least
     * 1. The volume list is optional, but each listed volume needs a size of at least 1, a file
     * system and a mount point. For example, an instance with count 0 fails even when all its text
     * fields are filled.
     */
    private void validateConfigurationBean(ClusterConfiguration configuration) throws MaestroApiException {
        if (configuration == null) {
            throw new MaestroApiException("Failed to deserialize cluster configuration");
        }

        // The parsed bean is written at debug level before any rule is checked.
        logger.debug(configuration);

        final String message = "Configuration validation exception: ";

        List<ClusterInstance> instances = configuration.getInstances();
        if (instances == null || instances.size() == 0) {
            throw new MaestroApiException(message + "no instances provided");
        }
        for (ClusterInstance instance : instances) {
            if (StringUtils.isBlank(instance.getGroup())) {
                throw new MaestroApiException(message + "instance group is blank");
            }
            if (StringUtils.isBlank(instance.getShape())) {
                throw new MaestroApiException(message + "shape value is blank");
            }
            if (StringUtils.isBlank(instance.getZone())) {
                throw new MaestroApiException(message + "zone value is blank");
            }
            if (instance.getCount() < 1) {
                throw new MaestroApiException(message + "instance count should be greater then 0");
            }

            // A null or empty volume list skips all volume checks for that instance.
            List<ClusterVolume> volumes = instance.getVolumes();
            if (volumes != null && volumes.size() > 0) {
                for (ClusterVolume volume : volumes) {
                    if (volume.getSize() < 1) {
                        throw new MaestroApiException(message + "volume size should be greater then 0");
                    }
                    if (StringUtils.isBlank(volume.getFs())) {
                        throw new MaestroApiException(message + "volume file system not provided for volume ");
                    }
                    if (StringUtils.isBlank(volume.getMount())) {
                        throw new MaestroApiException(message + "mount point is blank for volume ");
                    }
                    if (volume.getSize() < 1) {
                        throw new MaestroApiException(message + "volume size is less then 1 for volume ");
                    }
                }
            }
        }
    }

    /**
     * Non-static inner class, so it can assign the enclosing command's configuration field. It
     * turns MaestroApiException into ValidationException, so a bad or unreadable file is reported
     * as a validation failure rather than an API error.
     */
    private class ClusterConfigurationHandler implements IParameterHandler {
        @Override
        public void handle() {
            try {
                configuration = getConfiguration();
            } catch (MaestroApiException e) {
                throw new ValidationException(e.getMessage());
            }
        }
    }

    /**
     * Ends the process with status 1 when isOperationConfirmed returns false for the stored
     * message and the -y flag, so the stop request is never sent.
     */
    private class ConfirmationHandler implements IParameterHandler {
        private final String message;

        private ConfirmationHandler(String message) {
            this.message = message;
        }


        @Override
        public void handle() {
            if (!isOperationConfirmed(message, yes)) {
                SystemExitHandler.exit(1);
            }
        }
    }

}
