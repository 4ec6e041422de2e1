/*
 * Turns the parsed flags into an SDK Docker image request for the describe, push, pull, commit or
 * delete action, sends it through the API execution service and prints the outcome.
 * validateParameters sets which flags each action needs or forbids. execute asks for confirmation
 * only on delete, then executeCommand copies the flags onto the SDK command, runs it and picks an
 * output by action. The flag fields are the state shared by validation, request building and the
 * success messages, and an API failure is printed and ends the process with exit code 1.
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.bean.docker.DockerMachineImageType;
import com.ixveria.commons.cli.bean.docker.DockerManageImagesAction;
import com.ixveria.commons.cli.converter.docker.DescribeDockerImagesConverter;
import com.ixveria.commons.cli.converter.docker.DockerMachineImageTypeConverter;
import com.ixveria.commons.cli.validator.DockerRepositoryNameValidator;
import com.ixveria.commons.cli.validator.DockerTagNameValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.core.util.MaestroStringUtils;
import com.ixveria.sdk.client.command.docker.ManageDockerImageResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collections;

import org.apache.commons.lang.StringUtils;

public class ManageDockerImage extends AbstractRegionProjectCommand implements IValidatableCommand {

    /**
     * Default for the tag flag, so an image given without -g is addressed as, for example,
     * "web:latest" in requests and in push or pull messages.
     */
    private static final String LATEST_TAG = "latest";

    /**
     * Defaults to DESCRIBE, so running the command without -a lists images; the converter maps the
     * text value to the enum.
     */
    @Parameter(names = {"-a", "--action"}, converter = DescribeDockerImagesConverter.class,
            description = "Docker image action. Allowed values: [describe, push, pull, " +
                    "commit, delete].")
    private DockerManageImagesAction action = DockerManageImagesAction.DESCRIBE;

    /**
     * Sent to the API as the lowercased enum name, so the default goes out as "hypervisor".
     */
    @Parameter(names = {"-t", "--type"}, converter = DockerMachineImageTypeConverter.class,
            description = "Docker machine image type. Supported types: [hypervisor].")
    private DockerMachineImageType type = DockerMachineImageType.HYPERVISOR;

    @Parameter(names = {"-dr", "--docker-registry"}, required = false,
            description = "Docker registry instance ID.")
    private String dockerRegistry;

    @Parameter(names = {"-i", "--imageId"}, required = false,
            description = "Image ID.")
    private String imageId;

    @Parameter(names = {"-n", "--name"}, required = false,
            description = "Image name.", validateValueWith = DockerRepositoryNameValidator.class)
    private String imageName;

    @Parameter(names = {"-g", "--tag"}, required = false,
            description = "Image tag.", validateValueWith = DockerTagNameValidator.class)
    private String tag = LATEST_TAG;

    /**
     * JCommander does not enforce this flag (required = false); validateParameters makes it
     * mandatory for commit only.
     */
    @Parameter(names = {"-c", "--container"}, required = false,
            description = "Container ID. Mandatory parameter for commit action.")
    private String container;

    @Parameter(names = {"-m", "--message"}, description = "Commit message.")
    private String commitMessage;

    /**
     * Only the delete path passes this to isOperationConfirmed, so -y has no effect for other
     * actions.
     */
    @Parameter(names = "-y", description = "Provide this parameter for automatic command " +
            "confirmation.")
    private boolean yes;

    @Parameter(names = "--force", description = "Force delete Docker image.")
    private boolean force;

    @Parameter(names = {"-ns", "--namespace"}, description = "Private Docker Registry namespace.")
    private String namespace;

    /**
     * Mandatory for push and pull, and it is also the middle part of the image name shown in their
     * success messages.
     */
    @Parameter(names = {"-R", "--repository"}, description = "Docker Registry repository name.")
    private String repositoryName;

    /**
     * Mandatory for push; for other actions it is forwarded only when non-blank.
     */
    @Parameter(names = {"-nt", "--new-tag-name"}, description = "Private Docker Registry new tag name.")
    private String newTagName;

    public ManageDockerImage(String commandName,
                             String alias,
                             IApiExecutionService apiExecutionService,
                             ICliOutputService cliOutputService,
                             CliExecutionService cliService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliService);
    }

    @Override
    public void execute() {
        // A refused delete confirmation sends nothing and returns without output or a non-zero
        // exit.
        if (action == DockerManageImagesAction.DELETE) {
            if (isOperationConfirmed("Are you sure you want to delete this image?", yes)) {
                executeCommand();
            }
        } else {
            executeCommand();
        }
    }

    private void executeCommand() {
        // When auth and common parameter preparation reports false, no request is built; the
        // credentials below come from the shared params map.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                        params.get("Maestro-authorization"));
                com.ixveria.sdk.client.command.docker.ManageDockerImage command
                        = new com.ixveria.sdk.client.command.docker.ManageDockerImage(projectId, region);
                // Action and type go out as lowercased enum names, e.g. COMMIT becomes "commit".
                command.setAction(action.name().toLowerCase());
                command.setType(type.name().toLowerCase());
                // Tag and force are always sent, so the "latest" default reaches the API even when
                // no tag was given; the remaining fields are set only when non-blank, leaving
                // empty or whitespace values unset on the SDK command.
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
                ManageDockerImageResult dockerImagesResult = apiExecutionService.execute(command);
                // A null result prints nothing at all and still counts as success.
                if (dockerImagesResult != null) {
                    switch (action) {
                        case DESCRIBE: {
                            // Describe is the only action that prints the machine image list,
                            // shaped by the shared filter, full and plain output options.
                            cliOutputService.printResult(this.commandName, dockerImagesResult.getMachineImageInfoList(), filterList,
                                    full, plainOutput);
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
                            // The single create result is wrapped in a one-element list so it goes
                            // through the same list printer as describe output.
                            cliOutputService.printResult(this.commandName, Collections.singletonList(dockerImagesResult.getCreateImageFromContainerResult()),
                                    filterList, full, plainOutput);
                            break;
                        }
                        // Delete is the last case, so no break is needed.
                        case DELETE: {
                            cliOutputService.printSuccess("success", "Image deleted.");
                        }
                    }
                }
            } catch (MaestroApiException ex) {
                // Exit code 1 lets calling scripts detect an API failure.
                cliOutputService.printError("error", ex);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"manageDockerImages"};
    }

    @Override
    public void validateParameters() {
        switch (action) {
            // Describe lists images without selecting one, so the image, name, registry, container
            // and message flags are all rejected.
            case DESCRIBE: {
                if (StringUtils.isNotBlank(imageId)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("i", "imageId"));
                }
                if (StringUtils.isNotBlank(imageName)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("n", "name"));
                }
                if (StringUtils.isNotBlank(dockerRegistry)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("dr", "docker-registry"));
                }
                if (StringUtils.isNotBlank(container)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("c", "container"));
                }
                if (StringUtils.isNotBlank(commitMessage)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("m", "message"));
                }
                break;
            }
            // Push needs exactly one of image ID or name, plus repository, new tag name and
            // registry; the registry check guarantees the push message has a registry to name.
            case PUSH: {
                assertImageProvidedCorrectly();
                if (StringUtils.isBlank(repositoryName)) {
                    throw new ValidationException(getMessageForParameterMandatory("R", "repository"));
                }
                if(StringUtils.isBlank(newTagName)) {
                    throw new ValidationException(getMessageForParameterMandatory("nt", "new-tag-name"));
                }
                if (StringUtils.isBlank(dockerRegistry)) {
                    throw new ValidationException(getMessageForParameterMandatory("dr", "docker-registry"));
                }
                if (StringUtils.isNotBlank(commitMessage)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("m", "message"));
                }
                break;
            }
            // Pull identifies the image by repository (and tag) only; the registry is optional
            // here, and the pull message leaves it out when blank.
            case PULL: {
                if (StringUtils.isBlank(repositoryName)) {
                    throw new ValidationException(getMessageForParameterMandatory("R", "repository"));
                }
                if (StringUtils.isNotBlank(imageId)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("i", "imageId"));
                }
                if (StringUtils.isNotBlank(imageName)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("n", "name"));
                }
                if (StringUtils.isNotBlank(commitMessage)) {
                    throw new ValidationException(getMessageForParameterIncorrectUsage("m", "message"));
                }
                break;
            }
            // Commit needs a new image name and the source container, then runs delete's check as
            // well; because the name is already set, that check also rejects an image ID given
            // alongside it.
            case COMMIT: {
                if (StringUtils.isBlank(imageName)) {
                    throw new ValidationException(getMessageForParameterMandatory("n", "name"));
                }
                if (StringUtils.isBlank(container)) {
                    throw new ValidationException(getMessageForParameterMandatory("c", "container"));
                }
                // falls through: commit also needs the image check
            }
            case DELETE: {
                // Delete accepts exactly one of image ID or image name.
                assertImageProvidedCorrectly();
                break;
            }
            default:
                break;
        }
    }

    private String getSuccessMessageForPush() {
        // Validation for push guarantees dockerRegistry is set; e.g. namespace "team", repository
        // "web", tag "latest" and registry "reg1" give "Push image team/web:latest on docker
        // registry reg1 is in progress...".
        return MaestroStringUtils.buildString("Push image ", getImageNameForDockerRegistry(), " on docker registry ", dockerRegistry, " is in " +
                "progress. See \"or2dri -a describe -dr ", dockerRegistry, "\" for details.");
    }

    private String getSuccessMessageForPull() {
        // The registry and its trailing space are added only when given, so without -dr the text
        // reads "...from docker registry is in progress...".
        return MaestroStringUtils.buildString("Pull image ", getImageNameForDockerRegistry(), " from docker registry ",
                StringUtils.isNotBlank(dockerRegistry) ? dockerRegistry + " " : "", "is in progress. See \"or2di -a describe\" for details.");
    }

    private String getMessageForParameterMandatory(String shortParameterName, String longParameterName) {
        // The action appears in its enum string form, e.g. "-R" ("--repository") parameter is
        // mandatory for PUSH action.
        return String.format("\"-%s\" (\"--%s\") parameter is mandatory for %s action.",
                shortParameterName, longParameterName, action);
    }

    private String getMessageForParameterIncorrectUsage(String shortParameterName, String longParameterName) {
        return String.format("You cannot specify \"-%s\" (\"--%s\") parameter for %s action.",
                shortParameterName, longParameterName, action);
    }

    private void assertImageProvidedCorrectly() {
        // Fails both when neither flag is given and when both are, e.g. -i abc -n web throws, as
        // does giving neither.
        if (StringUtils.isBlank(imageId) && StringUtils.isBlank(imageName)
                || StringUtils.isNotBlank(imageId) && StringUtils.isNotBlank(imageName)) {
            throw new ValidationException(MaestroStringUtils.buildString("You must specify either imageName or imageID parameter."));
        }
    }

    /**
     * Relies on repositoryName being set, which validation requires for push and pull; namespace
     * is an optional prefix, e.g. "web:v1" or "team/web:v1".
     */
    private String getImageNameForDockerRegistry() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotBlank(namespace)) {
            builder.append(namespace).append("/");
        }
        return builder.append(repositoryName).append(":").append(tag).toString();
    }

    private String getImageNameForHypervisor() {
        // An image ID wins; otherwise the name and tag are joined, e.g. "web:latest".
        if (StringUtils.isNotBlank(imageId)) {
            return imageId;
        } else {
            return imageName + ":" + tag;
        }
    }
}
