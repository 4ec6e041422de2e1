/*
 * Turns one command-line call into activation or deactivation of a project service in a region.
 * The flow runs in two steps. First, validateParameters checks the flag combinations and resolves
 * serviceType from the service name. Then execute() sends most services to a single SDK
 * ManageService call, asking for confirmation on most deactivations. Activating CLOUDIFY instead
 * validates the credentials and the key, downloads and extracts a package, patches its properties
 * file, copies the project SSH key into it and launches or points to its CLI. Several of these
 * steps rebuild the same paths from the folder property.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.bean.ManageServiceType;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.ExternalPropertiesHolder;
import com.ixveria.cli.entity.SystemExitException;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.StrictAlphaNumericValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiMaestroStack;
import com.ixveria.sdk.client.command.common.Validate;
import com.ixveria.sdk.client.command.system.ManageServiceResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Command that activates/deactivates the following services:
 * log, monitoring, cloudify, chef, load-balancer, docker, hadoop, ambari.
 */
public class ManageService extends AbstractRegionProjectCommand implements IValidatableCommand {
    /**
     * Read and lower-cased once when the class loads; isWindows, isMac and isUnix only test it for
     * substrings.
     */
    private static String OS = System.getProperty("os.name").toLowerCase();

    /**
     * Only legal on deactivation. When it is given, validateParameters returns early, so
     * serviceType stays null and execute takes the confirmation path.
     */
    @Parameter(names = {"-S", "--service-id"},
            description = "Service ID. " +
                    "This parameter could be used for any service as it is unique for each of them.")
    private String serviceId;

    @Parameter(names = {"-s", "--service"},
            description = "Service name. Valid service names: [cloudify, log, monitoring, " +
                    "chef, load-balancer, docker, hadoop, ambari].",
            required = false)
    private String serviceName;

    @Parameter(names = {"-a", "--activate"}, description = "Activate service.")
    private boolean activate = false;

    /**
     * Exactly one of activate and deActivate must be true; validateParameters rejects both and
     * neither.
     */
    @Parameter(names = {"-d", "--deactivate"}, description = "Deactivate service.")
    private boolean deActivate = false;

    @Parameter(names = {"-k", "--key-name"}, description = "Project SSH key name. Required for Cloudify and Ambari. " +
            "Also required for most services in AWS zones. Can be specified for Hadoop resources access.")
    private String keyName;

    @Parameter(names = {"-h", "--shape"}, description = "Instance Type for Docker Hypervisor, " +
            "Hadoop Slave machine or Ambari server.")
    private String shape;

    @Parameter(names = {"-i", "--instance"}, description = "Instance ID. This parameter could be used for Docker service deactivation.")
    private String instance;

    @Parameter(names = {"-t", "--stack"}, description = "Stack ID. This parameter could be used for Docker service deactivation.")
    private String stack;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation.")
    private boolean yes = false;

    /**
     * Zero means "not given": executeManageService sends it only when above 0, and
     * validateParameters raises it to 1 when activating HADOOP.
     */
    @Parameter(names = {"-l", "--hadoop-slave-count"}, validateWith = PositiveInteger.class, description = "Hadoop slave count, positive Integer.")
    private Integer hadoopSlaveCount = 0;

    @Parameter(names = {"-c", "--cluster-name"}, validateWith = StrictAlphaNumericValidator.class, description = "Ambari cluster name unique for a project " +
            "in all regions. Required for Ambari.")
    private String clusterName;

    @Parameter(names = {"-b", "--blueprint-name"}, validateWith = BasicAlphaNumericValidator.class, description = "Existing project blueprint name.")
    private String blueprintName;

    /**
     * Joined into one string by getStringFromCollection and sent only when non-empty.
     */
    @Parameter(names = {"-q", "--quota-region"}, description = "List regions, that are allowed to run cluster hosts, any project's region allowed if not specified.")
    private Set<String> quotaRegions  = new HashSet<>();

    /**
     * Sent only when given and positive, as is quotaDisk.
     */
    @Parameter(names = {"-C", "--quota-count"}, validateWith = PositiveInteger.class, description = "Maximum hosts allowed in the Ambari cluster. Default: no limits.")
    private Integer quotaCount;

    @Parameter(names = {"-V", "--quota-disk"}, validateWith = PositiveInteger.class, description = "Maximum allowed disk volume size in the Ambari " +
            "cluster, GB. Default: no limits.")
    private Integer quotaDisk;


    /**
     * Set only by validateParameters, so that method must run before execute; it stays null when
     * deactivating by service id.
     */
    private ManageServiceType serviceType;

    /**
     * These three values come from the constructor's properties and are passed through
     * CliUtils.resolveFilePath each time they are used.
     */
    private String cloudifySaveToFile;
    private String cloudifySaveToFolder;
    private String cloudifyUpdatePath;

    public ManageService(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service, Properties properties) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);


        // Null or empty properties end the process with exit code 1, because the CLOUDIFY path
        // cannot work without the three paths.
        if (properties != null && properties.size() > 0) {
            this.cloudifySaveToFile = properties.getProperty("cli.cloudify.save.to.file");
            this.cloudifySaveToFolder = properties.getProperty("cli.cloudify.save.to.folder");
            this.cloudifyUpdatePath = properties.getProperty("cli.cloudify.update.path");
        } else {
            logger.error("Error loading or2-manage-service command!");
            SystemExitHandler.exit(1);
        }
    }

    /**
     * Substring match on the lower-cased OS name, e.g. "windows 10" contains "win".
     */
    public static boolean isWindows() {
        return (OS.indexOf("win") >= 0);
    }

    public static boolean isMac() {
        return (OS.indexOf("mac") >= 0);
    }

    /**
     * True for names containing "nix", "nux" or "aix", e.g. "linux".
     */
    public static boolean isUnix() {
        return (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf("aix") >= 0);
    }

    @Override
    public void execute() {
        // On activation every type except CLOUDIFY goes through the SDK command; CLOUDIFY runs the
        // local download and setup sequence instead.
        if (activate) {
            switch (serviceType) {
                case LOG:
                case MONITORING:
                case LOAD_BALANCER:
                case CHEF:
                case DOCKER:
                case HADOOP:
                case AMBARI:
                    executeManageService();
                    break;
                case CLOUDIFY:
                    executeCloudify();
                    break;
                default:
                    throw new ValidationException("Only [\"log\", \"monitoring\", \"cloudify\", \"chef\", \"load-balancer\", \"docker\", \"ambari\", \"hadoop\"] options are available for the service name.");
            }
        } else {
            // Deactivating CHEF skips the prompt, while the other named types and id-only
            // deactivation (null serviceType) ask first unless -y was given.
            if (serviceType != null) {
                switch (serviceType) {
                    case LOG:
                    case MONITORING:
                    case LOAD_BALANCER:
                    case DOCKER:
                    case HADOOP:
                    case AMBARI:
                    case CLOUDIFY:
                        executeManageServiceWithConfirmation();
                        break;
                    case CHEF:
                        executeManageService();
                        break;
                    default:
                        throw new ValidationException("Only [\"log\", \"monitoring\", \"cloudify\", \"chef\", \"load-balancer\", \"docker\", \"ambari\", \"hadoop\"] options are available for the service name.");

                }
            } else {
                executeManageServiceWithConfirmation();
            }
        }
    }

    /**
     * Checks run in a fixed order, and several return or throw early, so a later rule only applies
     * when the earlier checks have passed.
     */
    @Override
    public void validateParameters() {
        validateRegionForManagement(region);
        if (activate == deActivate) {
            throw new ValidationException("Please choose \"--activate\" or \"--deactivate\" option.");
        }
        if (activate && StringUtils.isBlank(serviceName)) {
            throw new ValidationException("\"--serviceName\" parameter is mandatory for service activation.");
        }

        if (activate && StringUtils.isNotBlank(serviceId)) {
            throw new ValidationException("\"--serviceId\" is illegal parameter for service activation.");
        }

        // only for deActivate
        if (deActivate && StringUtils.isBlank(serviceId) && StringUtils.isBlank(serviceName)) {
            throw new ValidationException("You must specify at least one of those parameters: \"--serviceId\" or \"--serviceName\"");
        }
        // Early return: the service name is neither parsed nor type-checked, and
        // processServiceIdSpecifiedWhileDeactivation only forbids the name-related flags.
        if (deActivate && StringUtils.isNotBlank(serviceId)) {
            processServiceIdSpecifiedWhileDeactivation();
            return;
        }

        try {
            // serviceName cannot be blank here: activation requires it, and deactivation reaches
            // this point only when serviceId is blank, which the check above makes name mandatory
            // for. It is upper-cased only for the enum lookup.
            serviceType = ManageServiceType.fromName(serviceName.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new ValidationException("Only [\"log\", \"monitoring\", \"cloudify\", \"chef\", \"load-balancer\", \"docker\", \"ambari\", \"hadoop\"] options are available for the service name.");
        }

        // fromName may either throw or return null; both cases produce the same message.
        if (serviceType == null) {
            throw new ValidationException("Only [\"log\", \"monitoring\", \"cloudify\", \"chef\", \"load-balancer\", \"docker\", \"ambari\", \"hadoop\"] options are available for the service name.");
        }

        if (ManageServiceType.CLOUDIFY.equals(serviceType) && activate) {
            if (StringUtils.isBlank(keyName)) {
                throw new ValidationException("The following parameter is required for \"cloudify\" service: -k, --key-name");
            }
        }
        // Docker deactivation needs a target, either an instance or a stack id.
        if (ManageServiceType.DOCKER.equals(serviceType) && deActivate) {
            if (StringUtils.isBlank(instance) && StringUtils.isBlank(stack)) {
                throw new ValidationException("-i, --instance or -t, --stack parameter is required for \"docker\" service deactivation.");
            }
        }
        // The cluster name is required for both directions, but the key name only for activation.
        if (ManageServiceType.AMBARI.equals(serviceType)) {
            if (StringUtils.isBlank(clusterName)) {
                throw new ValidationException("The following parameter is required for \"ambari\" service: -c, --cluster-name");
            }
            if (StringUtils.isBlank(keyName) && activate) {
                throw new ValidationException("The following parameter is required for \"ambari\" service: -k, --key-name");
            }
        }
        // For example, activating HADOOP with the default 0 sets the count to 1, so the request
        // always carries a count.
        if (ManageServiceType.HADOOP.equals(serviceType) && activate) {
            if (hadoopSlaveCount < 1) {
                hadoopSlaveCount = 1;
            }
        }

    }

    /**
     * Passes the -y flag along so that isOperationConfirmed can skip the question; declining does
     * nothing and returns.
     */
    private void executeManageServiceWithConfirmation() {
        if (isOperationConfirmed("Are you sure you want to deactivate service and release all corresponding resources?", yes)) {
            executeManageService();
        }
    }

    /**
     * Builds the SDK command from whichever optional flags are set and leaves unset ones out, so
     * the request carries only what the user gave.
     */
    private void executeManageService() {
        // Nothing happens unless prepareAuthAndCommonParams succeeds; it also fills params, which
        // the next line reads the credentials from.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                if (StringUtils.isNotBlank(serviceName)) {
                    // Lower-cased for the request, while validateParameters upper-cased a copy
                    // only for the enum lookup.
                    serviceName = serviceName.toLowerCase();
                }
                // Fully qualified because the SDK command class has the same simple name as this
                // class.
                final com.ixveria.sdk.client.command.system.ManageService command =
                        new com.ixveria.sdk.client.command.system.ManageService(activate, projectId, region);
                if (StringUtils.isNotBlank(serviceId)) {
                    command.setServiceId(serviceId);
                }
                if (StringUtils.isNotBlank(serviceName)) {
                    command.setServiceName(serviceName);
                }
                if (StringUtils.isNotBlank(instance)) {
                    // The instance value goes through truncateFqdn before being set as the
                    // instance id.
                    command.setInstanceId(truncateFqdn(instance));
                }
                if (StringUtils.isNotBlank(stack)) {
                    command.setStackId(stack);
                }
                if (StringUtils.isNotBlank(keyName)) {
                    command.setKeyName(keyName);
                }
                if (StringUtils.isNotBlank(shape)) {
                    command.setShape(shape);
                }
                if (hadoopSlaveCount > 0) {
                    command.setHadoopSlaveCount(hadoopSlaveCount);
                }
                if (StringUtils.isNotBlank(clusterName)) {
                    command.setClusterName(clusterName);
                }
                if (StringUtils.isNotBlank(blueprintName)) {
                    command.setBlueprintName(blueprintName);
                }
                if (quotaCount != null && quotaCount > 0) {
                    command.setQuotaCount(quotaCount);
                }
                if (quotaDisk != null && quotaDisk > 0) {
                    command.setQuotaDisk(quotaDisk);
                }
                if (quotaRegions.size() > 0) {
                    command.setQuotaRegions(getStringFromCollection(quotaRegions));
                }


                // An API failure is printed and ends the process with code 1; success prints a
                // message, plus the returned stack when activating.
                ManageServiceResult result = apiExecutionService.execute(command);
                if (activate) {
                    cliOutputService.printSuccess("success", "Service activated");
                    ApiMaestroStack resultStack = result.getStack();
                    // The stack is printed only when the result carries one.
                    if (resultStack != null) {
                        cliOutputService.printResult(commandName, Arrays.asList(resultStack), filterList, full,
                                plainOutput);
                    }
                } else {
                    cliOutputService.printSuccess("success", "Service deactivated");
                }
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    /**
     * The order matters. The key and credentials are checked before anything is downloaded. The
     * download deletes and recreates the extract folder. The properties file and the key upload
     * both need the extracted tree.
     */
    private void executeCloudify() {
        if (prepareAuthAndCommonParams()) {
            validateCredentials();
            validateKeyExists();
            downloadArchive();
            setCloudifyProperties();
            uploadSSHKey();
            runCloudifyCLI();
        }

    }

    /**
     * On Windows the .bat script is started through "cmd /c start" with an empty window title; on
     * Mac or Unix the .sh path is only printed for the user to run.
     */
    private void runCloudifyCLI() {
        String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
        String fullPath = extractTo + "/bin/cloudify";
        if (isWindows()) {
            fullPath += ".bat";

            try {
                Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", fullPath});
            } catch (SystemExitException e) {
                throw e;
            } catch (Exception e) {
                logger.error("Error during trying to run Cloudify.");
                SystemExitHandler.exit(1);
            }
        } else if (isMac() || isUnix()) {
            fullPath = fullPath + ".sh";
            System.out.println("To run Cloudify please execute: " + fullPath);
        }
    }

    private void uploadSSHKey() {
        String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
        String fullKeyName = keyName + ".pem";
        // Two levels above the extract folder. For example, extractTo /a/b/c gives /a, and the key
        // is read from /a/out/PROJ/key.pem with the project id upper-cased; validateKeyExists
        // builds the same path.
        String baseCLIPath = new File(extractTo).getParentFile().getParentFile().getPath();
        File src = new File(baseCLIPath + "/out/" + projectId.toUpperCase() + '/' + fullKeyName);
        File dst = new File(extractTo + "/clouds/epam/upload/" + fullKeyName);
        try {
            FileUtils.copyFile(src, dst);
        } catch (IOException e) {
            logger.error("Error during trying to copy SHH key.");
            SystemExitHandler.exit(1);
        }
    }

    /**
     * Loads the packaged properties file, overwrites six keys with double-quoted values, then
     * writes each pair back by hand as key=value lines in UTF-8. Writing by hand avoids the
     * escaping and header comment that Properties.store would add; the loaded keys are kept.
     */
    private void setCloudifyProperties() {
        String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
        String coudifyPropertiesFilePath = extractTo + "/clouds/epam/epam-cloud.properties";

        Properties properties = new Properties();
        try (FileInputStream inputStream = new FileInputStream(coudifyPropertiesFilePath)) {
            properties.load(inputStream);
        } catch (IOException e) {
            logger.error("Can not find \"epam-cloud.properties\" in Cloudify package.");
            SystemExitHandler.exit(1);
        }
        properties.setProperty("epamUserId",      '"' + id + '"');
        properties.setProperty("epamUserToken",   '"' + token + '"');
        properties.setProperty("locationId",      '"' + region + '"');
        properties.setProperty("projectId",       '"' + projectId + '"');
        // For example, keyName "mykey" is written as "mykey.pem" including the quotes.
        properties.setProperty("keyFileName",     '"' + keyName + ".pem\"");
        properties.setProperty("orchestratorUrl", '"' + ExternalPropertiesHolder.defaultOrchUrl + '"');
        try (FileOutputStream outputStream = new FileOutputStream(coudifyPropertiesFilePath)) {
            String value;
            for (String key : properties.stringPropertyNames()) {
                value = key + '=' + properties.getProperty(key) + '\n';
                outputStream.write(value.getBytes(Charsets.UTF_8));
            }
        } catch (IOException e) {
            logger.error("Can not store \"epam-cloud.properties\" in Cloudify package.");
            SystemExitHandler.exit(1);
        }
    }

    /**
     * Downloads the package to the archive path and replaces the extract folder with its contents.
     * Every failure ends the process with code 1, except failing to delete the archive, which only
     * logs a warning.
     */
    private void downloadArchive() {
        String archivePath = CliUtils.resolveFilePath(cloudifySaveToFile);

        if (StringUtils.isNotBlank(archivePath)) {
            if (!service.executeDownloadOnce("GET", cloudifyUpdatePath, params, archivePath)) {
                logger.error("Failed to download Cloudify package!");
                SystemExitHandler.exit(1);
            } else {
                try {
                    String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
                    // Any earlier extraction is deleted first, so old files cannot mix with the
                    // new ones.
                    File existingCloudify = new File(extractTo);
                    if (existingCloudify != null && existingCloudify.exists()) {
                        FileUtils.deleteDirectory(existingCloudify);
                    }
                    logger.info("Extracting " + archivePath + " to " + extractTo);
                    if (!com.ixveria.cli.util.FileUtils.unZip(archivePath, extractTo, logger)) {
                        logger.error("Extraction failed!");
                        SystemExitHandler.exit(1);
                    } else {
                        logger.info("Done");
                        // removing cloudify archive on successful extraction
                        if (!com.ixveria.cli.util.FileUtils.remove(archivePath, logger)) {
                            logger.warn("Cannot remove file " + archivePath);
                        }
                    }
                    File cloudifyBase = new File(extractTo);
                    File[] childFiles = cloudifyBase.listFiles();

                    // The archive must hold exactly one top-level folder, which is lifted so its
                    // contents sit directly in extractTo. For example, /x/cf/pkg is moved to
                    // /x/pkg, then /x/cf is deleted and /x/pkg is renamed to /x/cf.
                    if (childFiles != null && childFiles.length == 1) {
                        File cloudifySrc = childFiles[0];
                        String cloudifySrcName = cloudifySrc.getName();
                        File cloudifyBaseParent = cloudifyBase.getParentFile();
                        FileUtils.moveDirectoryToDirectory(cloudifySrc, cloudifyBaseParent, false);
                        FileUtils.deleteDirectory(cloudifyBase);
                        new File(cloudifyBaseParent.getAbsolutePath() + '/' + cloudifySrcName).renameTo(new File(extractTo));
                        if (isUnix() || isMac()) {
                            // Marks the extracted scripts as executable so that the printed .sh
                            // path can be run.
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

    /**
     * Rejects the name-related flags when deactivating by id; keyName and the quota flags are not
     * checked here.
     */
    private void processServiceIdSpecifiedWhileDeactivation() {
        assertCanNotSpecifyParameter("serviceName", serviceName);
        assertCanNotSpecifyParameter("shape", shape);
        assertCanNotSpecifyParameter("instance", instance);
        assertCanNotSpecifyParameter("stack", stack);
        assertCanNotSpecifyParameter("clusterName", clusterName);
        assertCanNotSpecifyParameter("blueprintName", blueprintName);
    }

    /**
     * Blank values count as not given, so only a non-blank value triggers the error.
     */
    private void assertCanNotSpecifyParameter(String parameterName, String value) {
        if (StringUtils.isNotBlank(value)) {
            throw new ValidationException("You can not specify " + parameterName + " if you have already specified serviceId.");
        }
    }

    /**
     * Throws a ValidationException, rather than exiting, when the key file is missing or
     * unreadable at the path that uploadSSHKey later copies from.
     */
    private void validateKeyExists() {
        String extractTo = CliUtils.resolveFilePath(cloudifySaveToFolder);
        String fullKeyName = keyName + ".pem";
        String baseCLIPath = new File(extractTo).getParentFile().getParentFile().getPath();
        String keyFilePath = baseCLIPath + "/out/" + projectId.toUpperCase() + '/' + fullKeyName;
        File keyFile = new File(keyFilePath);
        if (keyFile == null || !keyFile.exists() || !keyFile.canRead()) {
            throw new ValidationException("SSH key can not be found at: " + keyFilePath);
        }
    }

    /**
     * Uses the id and token fields directly, not the params map, and runs the SDK Validate command
     * with the key name when one is set; an API error prints and exits with code 1.
     */
    private void validateCredentials() {
        apiExecutionService.setCredentials(id, token);
        final Validate command = new Validate(region, projectId);
        if (com.ixveria.sdk.utils.StringUtils.isNotBlank(keyName)) {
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
