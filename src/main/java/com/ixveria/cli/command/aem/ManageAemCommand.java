/*
 * Manages AEM clusters within a region and project, choosing one of five actions with -a and
 * defaulting to describe. validateParameters enforces which options each action requires, forbids
 * or checks further. execute asks for confirmation before the two removing actions and then calls
 * executeAction. executeAction runs the inherited preparation, builds the SDK command for the
 * action, copies every non-blank option onto it, sends it through the API execution service only,
 * and prints a result shaped by the action. execute does not call validateParameters itself.
 */
package com.ixveria.cli.command.aem;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.converter.ManageAemActionValidatorConverter;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.ShapeForAemValidator;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.bean.aem.ManageAdobeExperienceManagerAction;
import com.ixveria.commons.bean.shape.Shape;
import com.ixveria.commons.cli.validator.StrictAlphaNumericValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.command.aem.ActivateAemCluster;
import com.ixveria.sdk.client.command.aem.AttachAemPublish;
import com.ixveria.sdk.client.command.aem.DeactivateAemCluster;
import com.ixveria.sdk.client.command.aem.DescribeAem;
import com.ixveria.sdk.client.command.aem.DetachAemPublish;
import com.ixveria.sdk.client.command.aem.ManageAem;
import com.ixveria.sdk.client.command.aem.ManageAemResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ManageAemCommand extends AbstractRegionProjectCommand implements IValidatableCommand {
    /**
     * Read only by VersionHandler; a blank version skips the check, "6.1" passes and "6.2" is
     * rejected.
     */
    private static final List<String> ALLOWED_VERSIONS = Arrays.asList("6.0", "6.1");

    /**
     * The converter turns the text given to -a into the enum; without -a the action stays
     * DESCRIBE.
     */
    @Parameter(names = {"-a", "--action"},
            description = "Manage AEM action. Allowed values: [describe, activate-cluster, attach-publish, deactivate-cluster, detach-publish].",
            validateWith = ManageAemActionValidatorConverter.class,
            converter = ManageAemActionValidatorConverter.class)
    private ManageAdobeExperienceManagerAction action = ManageAdobeExperienceManagerAction.DESCRIBE;
    /**
     * Defaults to the medium shape's name, so unless a blank value is passed, a shape is sent with
     * every action, including describe.
     */
    @Parameter(names = {"-s", "--shape"}, description = "Instance Type.", validateWith = ShapeForAemValidator.class)
    private String shape = Shape.MEDIUM.getName();
    /**
     * Together with service-id, one of the two ways to name what detach-publish removes; every
     * other action rejects it.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID for removal.")
    private String instance;
    @Parameter(names = {"-c", "--cluster-name"}, description = "Name of author AEM instance.", validateWith = StrictAlphaNumericValidator.class)
    private String clusterName;
    /**
     * Alternative to -i for detach-publish, and rejected by the other four actions.
     */
    @Parameter(names = {"-S", "--service-id"}, description = "Service ID for removal.")
    private String serviceId;
    @Parameter(names = {"-k", "--key-name"}, description = "Project SSH key name. Required for AWS zones.")
    private String keyName;
    @Parameter(names = {"-l", "--license-url"}, description = "URL for downloading AEM license.")
    private String licenseUrl;
    @Parameter(names = {"-v", "--version"}, description = "AEM service version. Currently supported versions: [6.0, 6.1].")
    private String version;
    /**
     * Passed to isOperationConfirmed along with the prompt, for deactivate-cluster and
     * detach-publish only.
     */
    @Parameter(names = {"-y"}, description = "Provide this parameter for automatic command confirmation.")
    private boolean yes;
    /**
     * Always copied onto the SDK command, including its false value, whatever the action.
     */
    @Parameter(names = {"--force"}, description = "Allows to attach publish instance even if author is unavailable.")
    private boolean force;

    public ManageAemCommand(String commandName, String alias,
                            IApiExecutionService apiExecutionService,
                            ICliOutputService cliOutputService,
                            CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    /**
     * Deactivate-cluster and detach-publish run only when isOperationConfirmed returns true;
     * otherwise this method sends no request and prints nothing. The default branch throws
     * IllegalStateException.
     */
    @Override
    public void execute() {
        switch (action) {
            case DEACTIVATE_CLUSTER:
                if (isOperationConfirmed("Are you sure you want to deactivate AEM cluster?", yes)) {
                    executeAction();
                }
                break;
            case DETACH_PUBLISH:
                if (isOperationConfirmed("Are you sure you want to remove AEM publish instance?", yes)) {
                    executeAction();
                }
                break;
            case DESCRIBE:
            case ACTIVATE_CLUSTER:
            case ATTACH_PUBLISH:
                executeAction();
                break;
            default:
                throw new IllegalStateException("Unknown action: " + action);
        }
    }

    /**
     * Names of the five API commands this CLI command maps to, one per action; describe maps to
     * describeAemClusterComponents.
     */
    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{
                "activateAemCluster",
                "attachAemPublish",
                "deactivateAemCluster",
                "describeAemClusterComponents",
                "detachAemPublish"};
    }

    private void executeAction() {
        // When preparation fails, this method sends nothing and prints nothing. Region and project
        // reach the SDK command through getCommandByAction, not through params. Credentials are
        // read from params, so they are set only after preparation.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
                ManageAem command = getCommandByAction();
                // Each option is copied only when non-blank, so options left out, or given as
                // blank values, stay unset on the command.
                if (StringUtils.isNotBlank(shape)) {
                    command.setShape(shape);
                }
                if (StringUtils.isNotBlank(instance)) {
                    command.setInstanceId(instance);
                }
                if (StringUtils.isNotBlank(clusterName)) {
                    command.setClusterName(clusterName);
                }
                if (StringUtils.isNotBlank(serviceId)) {
                    command.setServiceId(serviceId);
                }
                if (StringUtils.isNotBlank(keyName)){
                    command.setKeyName(keyName);
                }
                if (StringUtils.isNotBlank(licenseUrl)){
                    command.setLicenseUrl(licenseUrl);
                }
                if (StringUtils.isNotBlank(version)){
                    command.setVersion(version);
                }
                command.setForce(force);
                ManageAemResult result = apiExecutionService.execute(command);
                // Output depends on the action: removals print a success line, describe prints the
                // component list, and activate-cluster or attach-publish prints the single
                // resulting stack.
                switch (action) {
                    case DEACTIVATE_CLUSTER:
                    case DETACH_PUBLISH:
                        cliOutputService.printSuccess("success", getResultMessageForServiceDeactivation(result));
                        break;
                    case DESCRIBE:
                        // The filter list is chosen by the command name plus a suffix, so a
                        // command named "aem" uses "aem.describe" here and "aem.activation" below.
                        updateFilterListByName(commandName.concat(".describe"));
                        cliOutputService.printResult(commandName, result.getAemComponents(), filterList, full, plainOutput);
                        break;
                    case ACTIVATE_CLUSTER:
                    case ATTACH_PUBLISH:
                        updateFilterListByName(commandName.concat(".activation"));
                        // The stack is wrapped in a one-element list to fit printResult, which
                        // also receives filterList, full and plainOutput.
                        cliOutputService.printResult(commandName, Collections.singletonList(result.getMaestroStack()), filterList, full, plainOutput);
                        break;
                    default:
                        throw new RuntimeException("Such action is not implemented yet.");
                }
            } catch (MaestroApiException e) {
                // An API failure prints the error and then exits with status 1 through
                // SystemExitHandler.
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    /**
     * Every SDK command is built from the same region and project fields; only the chosen type
     * decides which API operation runs.
     */
    private ManageAem getCommandByAction() {
        switch (action) {
            case DEACTIVATE_CLUSTER:
                return new DeactivateAemCluster(region, projectId);
            case DETACH_PUBLISH:
                return new DetachAemPublish(region, projectId);
            case DESCRIBE:
                return new DescribeAem(region, projectId);
            case ACTIVATE_CLUSTER:
                return new ActivateAemCluster(region, projectId);
            case ATTACH_PUBLISH:
                return new AttachAemPublish(region, projectId);
            default:
                throw new RuntimeException("Such action is not implemented yet.");
        }
    }

    @Override
    public void validateParameters() {
        // Each optional value is paired with its short and long flags. Per action, describe
        // rejects instance, service-id, key-name and license-url. Activate-cluster needs
        // cluster-name, rejects instance and service-id, and checks both the license URL and the
        // version. Deactivate-cluster needs cluster-name and rejects the other four.
        // Attach-publish needs cluster-name, rejects instance and service-id, and checks only the
        // license URL. Detach-publish needs only one of instance and service-id, and rejects
        // cluster-name, key-name and license-url. Any other action throws "Such action is
        // unknown."
        StringParameter instanceParam = CommandParameters.stringParam(instance, "-i", "--instance");
        StringParameter serviceIdParam = CommandParameters.stringParam(serviceId, "-S", "--service-id");
        StringParameter clusterNameParam = CommandParameters.stringParam(clusterName, "-c", "--cluster-name");
        StringParameter keyNameParameter = CommandParameters.stringParam(keyName, "-k", "--key-name");
        StringParameter licenseParameter = CommandParameters.stringParam(licenseUrl, "-l", "--license-url");
        ValidationObjectBuilder.start()
                .inCaseOf(Conditions.eq(action, ManageAdobeExperienceManagerAction.DESCRIBE))
                .inappropriate(instanceParam)
                .inappropriate(serviceIdParam)
                .inappropriate(keyNameParameter)
                .inappropriate(licenseParameter)
                .doBreak()
                .inCaseOf(Conditions.eq(action, ManageAdobeExperienceManagerAction.ACTIVATE_CLUSTER))
                .mandatory(clusterNameParam)
                .inappropriate(serviceIdParam)
                .inappropriate(instanceParam)
                .customHandler(new LicenseValidator())
                .customHandler(new VersionHandler())
                .doBreak()
                .inCaseOf(Conditions.eq(action, ManageAdobeExperienceManagerAction.DEACTIVATE_CLUSTER))
                .mandatory(clusterNameParam)
                .inappropriate(serviceIdParam)
                .inappropriate(instanceParam)
                .inappropriate(keyNameParameter)
                .inappropriate(licenseParameter)
                .doBreak()
                .inCaseOf(Conditions.eq(action, ManageAdobeExperienceManagerAction.ATTACH_PUBLISH))
                .mandatory(clusterNameParam)
                .inappropriate(serviceIdParam)
                .inappropriate(instanceParam)
                .customHandler(new LicenseValidator())
                .doBreak()
                .inCaseOf(Conditions.eq(action, ManageAdobeExperienceManagerAction.DETACH_PUBLISH))
                .onlyOneOfTheFollowingParametersNotEmpty(instanceParam, serviceIdParam)
                .inappropriate(clusterNameParam)
                .inappropriate(keyNameParameter)
                .inappropriate(licenseParameter)
                .doBreak()
                .inDefaultCase()
                .justThrowException("Such action is unknown.")
                .doBreak()
                .returnValidationObject()
                .validate();
    }

    /**
     * Shared by deactivate-cluster and detach-publish. A result whose deleted-instance service ID
     * is "s1" gives "Service s1 deactivated".
     */
    private String getResultMessageForServiceDeactivation(ManageAemResult result) {
        return String.format("Service %s deactivated", result.getServiceIdOfDeletedInstance());
    }

    /**
     * Inner class that reads the outer version field only when handle runs, so it sees the parsed
     * value at validation time; only activate-cluster uses it.
     */
    private class VersionHandler implements IParameterHandler {
        @Override
        public void handle() {
            if (StringUtils.isNotBlank(version) && !ALLOWED_VERSIONS.contains(version)) {
                throw new ValidationException("Version '" + version + "' is not supported. Currently supported versions: " + ALLOWED_VERSIONS);
            }
        }
    }

    private class LicenseValidator implements IParameterHandler {
        @Override
        public void handle() {
            if (StringUtils.isNotBlank(licenseUrl)) {
                try {
                    new URL(licenseUrl);
                } catch (MalformedURLException e) {
                    throw new ValidationException("License parameter is not valid URL.");
                }
            }
        }
    }
}
