/*
 * Activates, deactivates or refreshes the entry point of a platform service from the command line.
 * validateParameters must run before execute: it enforces exactly one action, checks the options
 * each service type requires and sets serviceType, which execute uses to choose a path. Most paths
 * build a ManageService request from the non-blank options and send it through
 * apiExecutionService. When activation returns template parameters, the user is asked for values
 * and the request is sent once more. Activating the CLOUDIFY type instead runs a local chain that
 * checks credentials and the SSH key, downloads and unpacks a package, rewrites its properties
 * file, copies the key and then starts or prints the launch script.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.bean.ManageServiceType;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.helper.CustomEntryPointWriter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.commons.cli.validator.StrictAlphaNumericValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiMaestroStack;
import com.ixveria.sdk.client.bean.ApiServiceEntryPointInfo;
import com.ixveria.sdk.client.bean.ApiTemplateParameter;
import com.ixveria.sdk.client.command.common.Validate;
import com.ixveria.sdk.client.command.system.ActivateServiceParameters;
import com.ixveria.sdk.client.command.system.ManageService;
import com.ixveria.sdk.client.command.system.ManageServiceResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Lets to manage(activate, deactivate) services, such as:
 * cloudify, docker etc.
 */
public class ManageServiceCommand extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Read once when the class loads and lower-cased, so isWindows, isMac and isUnix are
     * case-insensitive substring tests on the same value.
     */
    private static final String OS = System.getProperty("os.name").toLowerCase();

    @Parameter(names = {"-S", "--service-id"}, description = "Platform service ID. This parameter could be used for service deactivation.")
    private String serviceId;

    @Parameter(names = {"-s", "--serviceName"}, description = "Platform service name, mandatory for service activation.")
    private String serviceName;

    @Parameter(names = {"-k", "--key-name"}, description = "Project SSH key name. Required for all services in AWS zones.")
    private String keyName;

    @Parameter(names = {"-i","--instance"}, description = "Instance ID. This parameter could be used for service deactivation.")
    private String instance;

    @Parameter(names = {"-t","--stack"}, description = "Stack ID. This parameter could be used for service deactivation.")
    private String stack;

    @Parameter(names = {"-c", "--cluster-name"}, validateWith = StrictAlphaNumericValidator.class, description = "Platform service cluster name.")
    private String clusterName;

    @Parameter(names = {"-v", "--version"}, description = "Platform service version.")
    private String version;

    @Parameter(names = {"-h", "--shape"}, description = "Platform service instance type.")
    private String shape;

    @Parameter(names = "--customize", description = "Allows to customize parameters defined in service stack template.")
    private boolean customize;

    @Parameter(names = {"-a", "--activate"}, description = "Activate service.")
    private boolean activate = false;

    @Parameter(names = {"-d", "--deactivate"}, description = "Deactivate service.")
    private boolean deActivate;

    @Parameter(names = "--init-entry-point", description = "Refreshes entrypoint information of a service in default.properties file.")
    private boolean initEntryPoint;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation.")
    private boolean yes;

    /**
     * Set only by validateParameters from serviceName, so it stays null when deactivation goes by
     * serviceId and validation returns early, or when the name matches no type.
     */
    private ManageServiceType serviceType;

    /**
     * These three settings come from the constructor's properties and are used only by the
     * CLOUDIFY activation chain, as the archive path, the extraction folder and the download path.
     */
    private String cloudifySaveToFile;
    private String cloudifySaveToFolder;
    private String cloudifyUpdatePath;

    public ManageServiceCommand(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService,
                                CliExecutionService service, Properties properties) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
        // A null or empty properties object is treated as a fatal setup error: the process exits
        // with status 1 and the command is never built.
        if (properties != null && !properties.isEmpty()) {
            cloudifySaveToFile = properties.getProperty("cli.cloudify.save.to.file");
            cloudifySaveToFolder = properties.getProperty("cli.cloudify.save.to.folder");
            cloudifyUpdatePath = properties.getProperty("cli.cloudify.update.path");
        } else {
            logger.error("Error loading or2-manage-service command!");
            SystemExitHandler.exit(1);
        }
    }

    /**
     * Command execution logic. Executes 'manage-service' command
     */
    @Override
    public void execute() {
        // validateParameters allows exactly one of the three flags, so only one of these blocks
        // runs.
        if (activate) {
            if (serviceType != null && serviceType == ManageServiceType.CLOUDIFY) {
                executeCloudify();
            } else {
                executeManageService();
            }
        }

        if (deActivate) {
            // CHEF deactivation goes to the API without a prompt; every other deactivation,
            // including one by serviceId where serviceType is null, asks for confirmation first.
            if (serviceType != null && serviceType == ManageServiceType.CHEF) {
                executeManageService();
            } else {
                executeManageServiceWithConfirmation();
            }
        }

        if (initEntryPoint) {
            executeManageService();
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"manageService"};
    }

    @Override
    public void validateParameters() {
        // The checks are ordered so that the action count is known before any flag is used. For
        // example, passing both -a and -d fails in assertOnlyOneActionSpecified before the
        // serviceName checks run.
        validateRegionForManagement(region);
        assertOnlyOneActionSpecified();

        if (activate && StringUtils.isBlank(serviceName)) {
            throw new ValidationException("\"--serviceName\" parameter is mandatory for service activation.");
        }

        if (activate && StringUtils.isNotBlank(serviceId)) {
            throw new ValidationException("\"--serviceId\" is inappropriate parameter for service activation.");
        }

        if (deActivate && StringUtils.isBlank(serviceId) && StringUtils.isBlank(serviceName)) {
            throw new ValidationException("You must specify at least one of those parameters: \"--serviceId\" or \"--serviceName\"");
        }

        // With a serviceId the name-based options are rejected and validation stops here, skipping
        // the serviceType lookup below.
        if (deActivate && StringUtils.isNotBlank(serviceId)) {
            processServiceIdSpecifiedWhileDeactivation();
            return;
        }

        if (initEntryPoint && StringUtils.isBlank(serviceName)) {
            throw new ValidationException("\"--serviceName\" parameter is mandatory for entrypoint invalidation.");
        }

        // serviceName cannot be blank here: activation and init-entry-point require it, and
        // deactivation without a serviceId reached this point only because serviceName was given.
        serviceType = ManageServiceType.fromName(serviceName.toUpperCase());

        if (serviceType != null) {

            if (ManageServiceType.CLOUDIFY.equals(serviceType) && activate && StringUtils.isBlank(keyName)) {
                throw new ValidationException("The following parameter is required for \"cloudify\" service: -k, --key-name");
            }

            // Docker deactivation needs at least one target, either an instance or a stack; either
            // one alone is enough.
            if (ManageServiceType.DOCKER.equals(serviceType) && deActivate && (StringUtils.isBlank(instance) && StringUtils.isBlank(stack))) {
                throw new ValidationException("-i, --instance or -t, --stack parameter is required for \"docker\" service deactivation.");
            }

            // Ambari always needs a cluster name; a key name is needed only when activating.
            if (ManageServiceType.AMBARI.equals(serviceType)) {
                if (StringUtils.isBlank(clusterName)) {
                    throw new ValidationException("The following parameter is required for \"ambari\" service: -c, --cluster-name");
                } else if (StringUtils.isBlank(keyName) && activate) {
                    throw new ValidationException("The following parameter is required for \"ambari\" service: -k, --key-name");
                }
            }

        }
    }

    private static boolean isWindows() {
        return (OS.contains("win"));
    }

    private static boolean isMac() {
        return (OS.contains("mac"));
    }

    private static boolean isUnix() {
        return (OS.contains("nix") || OS.contains("nux") || OS.contains("aix"));
    }

    private void executeManageService() {
        if (prepareAuthAndCommonParams()) {
            try {
                // The credentials are the header values that prepareAuthAndCommonParams places in
                // params.
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                if (StringUtils.isNotBlank(serviceName)) {
                    // The name is lower-cased before sending, although validation upper-cased it
                    // for the type lookup, so "Docker" is sent as "docker".
                    serviceName = serviceName.toLowerCase();
                }

                ManageService command = new ManageService(projectId, region);
                command.setActivate(activate);
                command.setDeactivate(deActivate);
                command.setInitEntryPoint(initEntryPoint);
                command.setCustomize(customize);
                // Only non-blank options are copied into the request; blank or missing ones are
                // left unset instead of being sent empty.
                if (StringUtils.isNotBlank(serviceId)) {
                    command.setServiceId(serviceId);
                }

                if (StringUtils.isNotBlank(serviceName)) {
                    command.setServiceName(serviceName);
                }

                if (StringUtils.isNotBlank(instance)) {
                    // The instance value goes through truncateFqdn before it is sent.
                    command.setInstanceId(truncateFqdn(instance));
                }

                if (StringUtils.isNotBlank(stack)) {
                    command.setStackId(stack);
                }

                if (StringUtils.isNotBlank(keyName)) {
                    command.setKeyName(keyName);
                }

                if (StringUtils.isNotBlank(clusterName)) {
                    command.setClusterName(clusterName);
                }

                if (StringUtils.isNotBlank(version)) {
                    command.setVersion(version);
                }

                if (StringUtils.isNotBlank(shape)) {
                    command.setShape(shape);
                }

                ManageServiceResult result = apiExecutionService.execute(command);

                List<ApiTemplateParameter> templateParameters = result.getTemplateParameters();

                // Two-phase activation: if the first response lists template parameters, the same
                // command object is sent again carrying the user's answers, and only the second
                // result is reported.
                if (activate && CollectionUtils.isNotEmpty(templateParameters)) {
                    ActivateServiceParameters activateServiceParameters = askTemplateParameters(templateParameters);
                    command.setParameters(activateServiceParameters);
                    ManageServiceResult newResult = apiExecutionService.execute(command);
                    processResult(newResult);
                } else {
                    processResult(result);
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    /**
     * Opens a dialog and asks user about all template parameters with default values.
     * Enter values into ActivateServiceParameters.
     *
     * @param templateParameters - list of template parameters.
     * @return ActivateServiceParameters entity with user-defined values.
     */
    private ActivateServiceParameters askTemplateParameters(List<ApiTemplateParameter> templateParameters) {
        // Answers that are blank after trimming are skipped, so those parameter names are absent
        // from the map that is sent.
        ActivateServiceParameters parameters = new ActivateServiceParameters();
        for (ApiTemplateParameter templateParameter : templateParameters) {
            String key = templateParameter.getName();
            String value = askForValue(templateParameter);
            if (StringUtils.isNotBlank(value)) {
                parameters.setCustomParameter(key, value);
            }
        }
        return parameters;
    }

    private String askForValue(ApiTemplateParameter templateParameter) {
        Console console = System.console();
        // Without an interactive console, for example when input is piped, every answer is empty
        // and no custom parameter is set.
        if (console == null) {
            return "";
        }
        // With a default present the prompt reads, for example, "Instance count (by default: 2):
        // "; with no default it is just "Instance count: ".
        console.printf("%s", templateParameter.getDescription() + getByDefaultValueString(templateParameter.getDefaultValue()) + ": ");
        String line = console.readLine();
        // readLine returns null at end of input, which is mapped to an empty answer.
        return line == null ? "" : line.trim();
    }

    private String getByDefaultValueString(String defaultValue) {
        if (StringUtils.isBlank(defaultValue)) {
            return "";
        }
        return " (by default: " + defaultValue + ")";
    }

    private void assertOnlyOneActionSpecified() {
        int specifiedParameters = 0;
        if (activate) {
            specifiedParameters++;
        }
        if (deActivate) {
            specifiedParameters++;
        }
        if (initEntryPoint) {
            specifiedParameters++;
        }
        // Counts the action flags that are set; zero flags, or two or three, all produce the same
        // error.
        if (specifiedParameters != 1) {
            throw new ValidationException("Please choose \"--activate\", \"--deactivate\" or \"--init-entry-point\" option.");
        }
    }

    private void executeManageServiceWithConfirmation() {
        // The -y flag is passed along with the question so confirmation can be given in advance.
        if (isOperationConfirmed("Are you sure you want to deactivate service and release all corresponding resources?", yes)) {
            executeManageService();
        }
    }

    private void processResult(ManageServiceResult result) {
        if (activate) {
            cliOutputService.printSuccess("success", "Service activated");
            ApiMaestroStack resultStack = result.getStack();
            if (resultStack != null) {
                cliOutputService.printResult(commandName, Collections.singletonList(resultStack), filterList, full, plainOutput);
            }
        } else if (deActivate) {
            cliOutputService.printSuccess("success", "Service deactivated");
        } else {
            updateFilterListByName(commandName.concat(".invalidate"));
            ApiServiceEntryPointInfo serviceEntryPointInfo = result.getServiceEntryPointInfo();
            // The entry point info is saved before printing, so the stored data is updated even if
            // printing fails afterwards.
            saveEntryPointInformation(serviceEntryPointInfo);
            cliOutputService.printResult(commandName, serviceEntryPointInfo.getComponents(), filterList, full, plainOutput);
        }
    }

    private void saveEntryPointInformation(ApiServiceEntryPointInfo serviceEntryPointInfo) {
        // An empty component list leaves the stored entry point information unchanged.
        if (CollectionUtils.isNotEmpty(serviceEntryPointInfo.getComponents())) {
            CustomEntryPointWriter.addOrUpdateEntryPointInfo(serviceEntryPointInfo);
        }
    }

    /**
     * Downloads and extracts the Cloudify package, configures it and copies the SSH key.
     * For windows: runs bat script; otherwise prints the script to run.
     */
    private void executeCloudify() {
        // The order matters. The key's existence is checked before downloadArchive deletes and
        // recreates the extraction folder, and the properties file and key upload both need the
        // freshly extracted package.
        if (prepareAuthAndCommonParams()) {
            validateCredentials();
            validateKeyExists();
            downloadArchive();
            setCloudifyProperties();
            uploadSSHKey();
            runCloudifyCLI();
        }
    }

    private void runCloudifyCLI() {
        String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
        String fullPath = extractTo + "/bin/cloudify";
        if (isWindows()) {
            fullPath += ".bat";
            try {
                // The empty quoted argument fills the window-title slot of cmd's start, so the
                // script path is treated as the program to run.
                Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", fullPath});
            } catch (SystemExitException e) {
                throw e;
            } catch (Exception e) {
                logger.error("Error during trying to run Cloudify.");
                SystemExitHandler.exit(1);
            }
        } else if (isMac() || isUnix()) {
            // On macOS and Unix the script is not run; its path is printed for the user. On other
            // systems nothing happens.
            fullPath += ".sh";
            System.out.println("To run Cloudify please execute: " + fullPath);
        }
    }

    /**
     * Copies SSH key to the Cloudify upload folder.
     */
    private void uploadSSHKey() {
        String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
        String fullKeyName = keyName + ".pem";
        // The key lives two levels above the extraction folder. For example, an extractTo of
        // /home/u/cli/data/cloudify with project prj and key mykey gives
        // /home/u/cli/out/PRJ/mykey.pem, the same path validateKeyExists checked.
        String baseCLIPath = new File(extractTo).getParentFile().getParentFile().getPath();
        File src = new File(baseCLIPath + "/out/"+ projectId.toUpperCase() + '/'+ fullKeyName);
        File dst = new File(extractTo + "/clouds/epam/upload/" + fullKeyName);
        try {
            FileUtils.copyFile(src, dst);
        } catch (IOException e) {
            logger.error("Error during trying to copy SHH key.");
            SystemExitHandler.exit(1);
        }
    }

    /**
     * Sets up Cloudify properties by adding new or changing existed.
     * Uses "epam-cloud.properties" file.
     */
    private void setCloudifyProperties() {
        String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
        String cloudifyPropertiesFilePath = extractTo + "/clouds/epam/epam-cloud.properties";

        Properties properties = new Properties();

        // The file must already exist inside the extracted package; a missing file ends the
        // process.
        try (InputStream inputStream = new FileInputStream(cloudifyPropertiesFilePath)) {
            properties.load(inputStream);
        } catch (IOException e) {
            logger.error("Can not find \"epam-cloud.properties\" in Cloudify package.");
            SystemExitHandler.exit(1);
        }

        // Each value is stored wrapped in double quotes. For example, a region r1 becomes
        // locationId="r1", and key name mykey becomes keyFileName="mykey.pem".
        properties.setProperty("epamUserId", '"' + id + '"');
        properties.setProperty("epamUserToken", '"' + token + '"');
        properties.setProperty("locationId", '"' + region + '"');
        properties.setProperty("projectId", '"' + projectId + '"');
        properties.setProperty("keyFileName", '"' + keyName + ".pem\"");
        properties.setProperty("orchestratorUrl", '"' + ExternalPropertiesHolder.getDefaultOrchUrl() + '"');

        // The file is rewritten by hand as plain key=value lines in UTF-8, in the order
        // stringPropertyNames returns them, instead of through Properties.store. Comments from the
        // original file are therefore not kept.
        try (OutputStream outputStream = new FileOutputStream(cloudifyPropertiesFilePath)) {
            for (String key : properties.stringPropertyNames()) {
                String value = key + '=' + properties.getProperty(key) + '\n';
                outputStream.write(value.getBytes(Charsets.UTF_8));
            }
        } catch (IOException e) {
            logger.error("Can not store \"epam-cloud.properties\" in Cloudify package.");
            SystemExitHandler.exit(1);
        }
    }

    /**
     * Download Cloudify archive and extract into the configured Cloudify folder.
     * Caution: an existing Cloudify folder is deleted first.
     */
    private void downloadArchive() {
        String archivePath = CliUtils.resolveFilePath(cloudifySaveToFile);
        // A blank resolved archive path ends the process before any download or deletion happens.
        if (StringUtils.isNotBlank(archivePath)) {
            if (!service.executeDownloadOnce("GET", cloudifyUpdatePath, params, archivePath)) {
                logger.error("Failed to download Cloudify package!");
                SystemExitHandler.exit(1);
            } else {
                try {
                    String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);

                    // Any previous extraction folder is removed in full before unpacking, so files
                    // left in it are lost.
                    File existingCloudify = new File(extractTo);
                    if (existingCloudify.exists()) {
                        FileUtils.deleteDirectory(existingCloudify);
                    }

                    logger.info("Extracting " + archivePath + " to " + extractTo);
                    if (!com.ixveria.cli.util.FileUtils.unZip(archivePath, extractTo, logger)) {
                        logger.error("Extraction failed!");
                        SystemExitHandler.exit(1);
                    } else {
                        logger.info("Done");
                        // Failing to delete the downloaded archive only logs a warning; the flow
                        // continues.
                        if (!com.ixveria.cli.util.FileUtils.remove(archivePath, logger)) {
                            logger.warn("Cannot remove file " + archivePath);
                        }
                    }

                    File cloudifyBase = new File(extractTo);
                    File[] childFiles = cloudifyBase.listFiles();
                    // The archive must unpack to exactly one top-level entry, which is lifted into
                    // place. For example, /x/cloudify/pkg-1 is moved to /x/pkg-1, /x/cloudify is
                    // deleted, and /x/pkg-1 is renamed to /x/cloudify.
                    if (childFiles != null && childFiles.length == 1) {
                        File cloudifySrc = childFiles[0];
                        String cloudifySrcName = cloudifySrc.getName();
                        File cloudifyBaseParent = cloudifyBase.getParentFile();

                        FileUtils.moveDirectoryToDirectory(cloudifySrc, cloudifyBaseParent, false);
                        FileUtils.deleteDirectory(cloudifyBase);
                        new File(cloudifyBaseParent.getAbsolutePath() + '/' + cloudifySrcName).renameTo(new File(extractTo));

                        if (isUnix() || isMac()) {
                            // The launch scripts are marked executable recursively so the printed
                            // .sh path can be run directly.
                            Runtime.getRuntime().exec(new String[]{"chmod", "-R", "+x", extractTo});
                        }
                    } else {
                        logger.error("Broken Cloudify package!");
                        SystemExitHandler.exit(1);
                    }
                } catch (IOException e) {
                    logger.error("Extraction failed!");
                    SystemExitHandler.exit(1);
                }
            }
        } else {
            logger.warn("Cannot resolve update archivePath file path!");
            SystemExitHandler.exit(1);
        }
    }

    private void processServiceIdSpecifiedWhileDeactivation() {
        // When a serviceId is given, these four name-based selectors must be blank; keyName,
        // version and shape are not checked here.
        assertCanNotSpecifyParameter("serviceName", serviceName);
        assertCanNotSpecifyParameter("instance", instance);
        assertCanNotSpecifyParameter("stack", stack);
        assertCanNotSpecifyParameter("clusterName", clusterName);
    }

    private void assertCanNotSpecifyParameter(String parameterName, String value) {
        if (StringUtils.isNotBlank(value)) {
            throw new ValidationException("You can not specify " + parameterName + " if you have already specified serviceId.");
        }
    }

    private void validateKeyExists() {
        String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
        String fullKeyName = keyName + ".pem";
        String baseCLIPath = new File(extractTo).getParentFile().getParentFile().getPath();
        String keyFilePath = baseCLIPath + "/out/"+ projectId.toUpperCase() + '/'+ fullKeyName;
        File keyFile = new File(keyFilePath);
        // Unlike most failures in this class, a missing or unreadable key throws a
        // ValidationException instead of calling SystemExitHandler.
        if (keyFile.exists() && keyFile.canRead()) {
            return;
        } else {
            throw new ValidationException("SSH key can not be found at: " + keyFilePath);
        }
    }

    private void validateCredentials() {
        // Uses the id and token fields directly, not the params header values that
        // executeManageService sends.
        apiExecutionService.setCredentials(id, token);
        Validate command = new Validate(region, projectId);
        if (StringUtils.isNotBlank(keyName)) {
            command.setKeyName(keyName);
        }
        try {
            apiExecutionService.execute(command);
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
            SystemExitHandler.exit(1);
        }
    }
}
