/*
 * Manages Docker images on one cluster: the parsed flags choose an action (describe by default),
 * validateParameters checks which flags that action needs or forbids, and execute builds the
 * matching SDK request, copies the flags onto it, sends it through apiExecutionService and prints
 * the outcome. The action field drives three separate switches (validation rules, request type and
 * API command name), so a new action must be added to all of them. The two inner handler classes
 * read the same option fields as the command itself. Any MaestroApiException is printed and ends
 * the run through SystemExitHandler.exit(1).
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractClusterCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.validator.condition.Conditions;
import com.ixveria.cli.validator.handler.IParameterHandler;
import com.ixveria.cli.validator.parameter.CommandParameters;
import com.ixveria.cli.validator.parameter.StringParameter;
import com.ixveria.cli.validator.parameter.ValidationObjectBuilder;
import com.ixveria.commons.cli.bean.docker.DockerManageImagesAction;
import com.ixveria.commons.cli.converter.docker.DescribeDockerImagesConverter;
import com.ixveria.commons.cli.validator.DockerRepositoryNameValidator;
import com.ixveria.commons.cli.validator.DockerTagNameValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.core.util.MaestroStringUtils;
import com.ixveria.sdk.client.command.docker.image.CommitDockerImage;
import com.ixveria.sdk.client.command.docker.image.DeleteDockerImage;
import com.ixveria.sdk.client.command.docker.image.DescribeDockerImages;
import com.ixveria.sdk.client.command.docker.image.ManageDockerImage;
import com.ixveria.sdk.client.command.docker.image.ManageDockerImageResult;
import com.ixveria.sdk.client.command.docker.image.PullDockerImage;
import com.ixveria.sdk.client.command.docker.image.PushDockerImage;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collections;

import org.apache.commons.lang.StringUtils;

/**
 * Command for docker images - describe, pull, push, delete, commit.
 */
public class ManageDockerImageCommand extends AbstractClusterCommand implements IValidatableCommand {
    /**
     * Default for -t; it is sent with every request and appears in the push and pull messages
     * through getImageNameForDockerRegistry.
     */
    private static final String LATEST_TAG = "latest";

    /**
     * Defaults to DESCRIBE when -a is absent; execute sends the enum name in lower case, so PUSH
     * goes out as "push".
     */
    @Parameter(names = {"-a", "--action"}, description = "Docker image action. Allowed values: [describe, push, pull, commit, delete].", converter = DescribeDockerImagesConverter.class)
    private DockerManageImagesAction action = DockerManageImagesAction.DESCRIBE;

    @Parameter(names = {"-i", "--image-id"}, description = "Image ID.")
    private String imageId;

    @Parameter(names = {"-n", "--name"}, description = "Image name.", validateValueWith = DockerRepositoryNameValidator.class)
    private String imageName;

    /**
     * Always copied onto the request, even for describe, so leaving out -t means "latest" rather
     * than no tag.
     */
    @Parameter(names = {"-t", "--tag"}, description = "Image tag.", validateValueWith = DockerTagNameValidator.class)
    private String tag = LATEST_TAG;

    @Parameter(names = {"-c", "--container"}, description = "Container ID. Mandatory parameter for commit action.")
    private String container;

    @Parameter(names = {"-dr", "--docker-registry"}, description = "Docker registry instance ID.")
    private String dockerRegistry;

    @Parameter(names = {"-ns", "--namespace"}, description = "Private Docker Registry namespace.")
    private String namespace;

    @Parameter(names = {"-R", "--repository"}, description = "Docker Registry repository name.", validateValueWith = DockerRepositoryNameValidator.class)
    private String repositoryName;

    @Parameter(names = {"-nt", "--new-tag-name"}, description = "Private Docker Registry new tag name.")
    private String newTagName;

    @Parameter(names = {"-m", "--message"}, description = "Commit message.")
    private String commitMessage;

    /**
     * Always sent, and false unless --force is given.
     */
    @Parameter(names = "--force", description = "Force delete Docker image.")
    private boolean force;

    /**
     * Passed to isOperationConfirmed by ConfirmationHandler when a delete is requested.
     */
    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation.")
    private boolean yes;

    /**
     * Instantiates a new maestro cli command.
     *
     * @param commandName         the commandName
     * @param alias               the command's alias
     * @param apiExecutionService the {@link IApiExecutionService} instance
     * @param cliOutputService    the {@link ICliOutputService} instance
     * @param service             the {@link CliExecutionService} instance
     */
    public ManageDockerImageCommand(final String commandName, final String alias, final IApiExecutionService apiExecutionService, final ICliOutputService cliOutputService, final CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        // Nothing runs unless prepareAuthAndCommonParams returns true; the credentials are then
        // read from the inherited params map.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(this.params.get("Maestro-access-id"), this.params.get("Maestro-authorization"));
                // Action, tag and force are set for every request, while the remaining fields are
                // set only when non-blank, so an empty or whitespace-only flag leaves that request
                // field unset.
                ManageDockerImage command = getCommandByAction();
                command.setAction(action.name().toLowerCase());
                command.setTag(tag);
                command.setForce(force);
                if (StringUtils.isNotBlank(dockerRegistry)) {
                    command.setDockerRegistry(dockerRegistry);
                }
                if (StringUtils.isNotBlank(imageId)) {
                    command.setImageId(imageId);
                }
                if (StringUtils.isNotBlank(imageName)) {
                    command.setImageName(imageName);
                }
                if (StringUtils.isNotBlank(container)) {
                    command.setContainer(container);
                }
                if (StringUtils.isNotBlank(commitMessage)) {
                    command.setCommitMessage(commitMessage);
                }
                if (StringUtils.isNotBlank(repositoryName)) {
                    command.setRepositoryName(repositoryName);
                }
                if (StringUtils.isNotBlank(namespace)) {
                    command.setNamespace(namespace);
                }
                if (StringUtils.isNotBlank(newTagName)) {
                    command.setNewTagName(newTagName);
                }
                // A null result prints nothing and raises no error.
                ManageDockerImageResult dockerImagesResult = apiExecutionService.execute(command);
                if (dockerImagesResult != null) {
                    switch (action) {
                        case DESCRIBE: {
                            // Describe prints the image list and honours the inherited filter,
                            // full and plain-output options.
                            cliOutputService.printResult(commandName, dockerImagesResult.getDockerImages(), filterList, full, plainOutput);
                            break;
                        }
                        case PUSH: {
                            cliOutputService.printSuccess("success", getSuccessMessageForPush());
                            break;
                        }
                        case PULL: {
                            cliOutputService.printSuccess("success", getSuccessMessageForPull());
                            break;
                        }
                        case COMMIT: {
                            cliOutputService.printSuccess("success", "Image created.");
                            // The single created-image result is wrapped in a one-element list so
                            // it can go through the same list-based printResult used by describe.
                            cliOutputService.printResult(commandName, Collections.singletonList(dockerImagesResult.getCreateImageFromContainerResult()), filterList, full, plainOutput);
                            break;
                        }
                        case DELETE: {
                            cliOutputService.printSuccess("success", "Image deleted.");
                            break;
                        }
                        default: {
                            // Do nothing here
                        }
                    }
                }
            } catch (MaestroApiException e) {
                // Covers failures from every action: the error is printed, then the process exit
                // handler is called with status 1.
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Maps the current action to its API command name, for example PULL to "pullDockerImage";
        // any other value throws IllegalStateException.
        switch (action) {
            case DESCRIBE:
                return new String[]{"describeDockerImages"};
            case PUSH:
                return new String[]{"pushDockerImage"};
            case PULL:
                return new String[]{"pullDockerImage"};
            case COMMIT:
                return new String[]{"commitDockerImage"};
            case DELETE:
                return new String[]{"deleteDockerImage"};
            default:
                throw new IllegalStateException("Unknown action: " + action);
        }
    }

    @Override
    public void validateParameters() {
        // Each optional string flag is wrapped with its short and long names so the validator can
        // name them in its messages; tag and force are not wrapped and so are never checked here.
        final StringParameter imageIdParameter = CommandParameters.stringParam(imageId, "-i", "--image-id");
        final StringParameter imageNameParameter = CommandParameters.stringParam(imageName, "-n", "--name");
        final StringParameter dockerRegistryParameter = CommandParameters.stringParam(dockerRegistry, "-dr", "--docker-registry");
        final StringParameter containerParameter = CommandParameters.stringParam(container, "-c", "--container");
        final StringParameter commitMessageParameter = CommandParameters.stringParam(commitMessage, "-m", "--message");
        final StringParameter repositoryNameParameter = CommandParameters.stringParam(repositoryName, "-R", "--repository");
        final StringParameter newTagNameParameter = CommandParameters.stringParam(newTagName, "-nt", "--new-tag-name");
        final StringParameter namespaceParameter = CommandParameters.stringParam(namespace, "-ns", "--namespace");
        // Per action: describe forbids all eight wrapped flags; pull needs -R and forbids -i, -n,
        // -c and -m; push needs exactly one of -i or -n (ValidateImageHandler) plus -R, -nt and
        // -dr; commit needs -n and -c and forbids the registry-related flags; delete needs exactly
        // one of -i or -n, then asks for confirmation; any other action throws "Unknown action
        // specified.".
        ValidationObjectBuilder.start().inCaseOf(Conditions.eq(action, DockerManageImagesAction.DESCRIBE)).inappropriate(imageIdParameter)
                .inappropriate(imageNameParameter).inappropriate(dockerRegistryParameter).inappropriate(containerParameter)
                .inappropriate(commitMessageParameter).inappropriate(repositoryNameParameter).inappropriate(newTagNameParameter)
                .inappropriate(namespaceParameter).doBreak()
                .inCaseOf(Conditions.eq(action, DockerManageImagesAction.PULL)).mandatory(repositoryNameParameter)
                .inappropriate(imageIdParameter).inappropriate(imageNameParameter).inappropriate(containerParameter)
                .inappropriate(commitMessageParameter).doBreak()
                .inCaseOf(Conditions.eq(action, DockerManageImagesAction.PUSH)).customHandler(new ValidateImageHandler())
                .mandatory(repositoryNameParameter).mandatory(newTagNameParameter).mandatory(dockerRegistryParameter)
                .inappropriate(containerParameter)
                .inappropriate(commitMessageParameter).doBreak()
                .inCaseOf(Conditions.eq(action, DockerManageImagesAction.COMMIT)).mandatory(imageNameParameter)
                .mandatory(containerParameter).inappropriate(imageIdParameter).inappropriate(repositoryNameParameter)
                .inappropriate(newTagNameParameter).inappropriate(namespaceParameter).inappropriate(dockerRegistryParameter)
                .doBreak()
                .inCaseOf(Conditions.eq(action, DockerManageImagesAction.DELETE)).customHandler(new ValidateImageHandler())
                .customHandler(new ConfirmationHandler())
                .inappropriate(commitMessageParameter).inappropriate(namespaceParameter).inappropriate(repositoryNameParameter)
                .inappropriate(newTagNameParameter).inappropriate(dockerRegistryParameter).inappropriate(containerParameter)
                .doBreak()
                .inDefaultCase().justThrowException("Unknown action specified.")
                .doBreak()
                .returnValidationObject().validate();
    }

    /**
     * Gets Docker image command by action.
     *
     * @return command instance.
     */
    private ManageDockerImage getCommandByAction() {
        // The cluster name is resolved once, and every request type receives projectId, region and
        // clusterName in that order.
        final String clusterName = getClusterName();
        switch (action) {
            case DESCRIBE:
                return new DescribeDockerImages(projectId, region, clusterName);
            case PUSH:
                return new PushDockerImage(projectId, region, clusterName);
            case PULL:
                return new PullDockerImage(projectId, region, clusterName);
            case COMMIT:
                return new CommitDockerImage(projectId, region, clusterName);
            case DELETE:
                return new DeleteDockerImage(projectId, region, clusterName);
            default:
                // Reached only for an action with no case above, and fails with a RuntimeException
                // before anything is sent.
                throw new RuntimeException("such action is not implemented yet.");
        }
    }

    /**
     * Gets success message for Push command.
     *
     * @return Success message.
     */
    private String getSuccessMessageForPush() {
        // With namespace "team", repository "app", tag "latest" and registry "dr1", this gives:
        // Push image team/app:latest on docker registry dr1 is in progress. See "or2dri -a
        // describe -dr dr1" for details.
        return MaestroStringUtils.buildString("Push image ", getImageNameForDockerRegistry(), " on docker registry ", dockerRegistry,
                " is in progress. See \"or2dri -a describe -dr ", dockerRegistry, "\" for details.");
    }

    /**
     * Gets success message for Pull command.
     *
     * @return Success message.
     */
    private String getSuccessMessageForPull() {
        // -dr is optional for pull, so the registry ID and its trailing space are added only when
        // given; without it the text reads "from docker registry is in progress".
        return MaestroStringUtils.buildString("Pull image ", getImageNameForDockerRegistry(), " from docker registry ", StringUtils.isNotBlank(dockerRegistry) ? dockerRegistry + " " : "",
                "is in progress. See \"or2di -a describe\" for details.");
    }

    /**
     * Gets image name for Docker Registry. Custom formatting.
     *
     * @return image name.
     */
    private String getImageNameForDockerRegistry() {
        // Builds [namespace/]repository:tag, for example "app:v2" with no namespace or
        // "team/app:v2" with namespace "team".
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotBlank(namespace)) {
            builder.append(namespace).append("/");
        }
        builder.append(repositoryName).append(":").append(tag);
        return builder.toString();
    }

    /**
     * Handler to validate images.
     */
    private class ValidateImageHandler implements IParameterHandler {

        @Override
        public void handle() {
            // Fails both when neither -i nor -n is given and when both are, so exactly one of them
            // must be supplied.
            if ((StringUtils.isBlank(imageId) && StringUtils.isBlank(imageName)) || (StringUtils.isNotBlank(imageId) && StringUtils.isNotBlank(imageName))) {
                throw new ValidationException("You must specify either imageName or imageID parameter.");
            }
        }
    }

    /**
     * Custom {@link com.ixveria.cli.validator.handler.IParameterHandler} implementation that will ask for confirmation.
     */
    private class ConfirmationHandler implements IParameterHandler {

        @Override
        public void handle() {
            // Passes the -y flag along with the question; a negative result calls
            // SystemExitHandler.exit(1) from inside validation, so no delete request is built in
            // that case.
            if (!isOperationConfirmed("Are you sure you want to delete this image?", yes)) {
                SystemExitHandler.exit(1);
            }
        }
    }
}
