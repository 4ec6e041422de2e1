/*
 * Describes or deletes images stored in Docker registries for a region and project.
 * validateParameters applies hand-written rules that depend on the action and the registry type.
 * execute asks for confirmation before a delete, and executeCommand then builds the matching
 * request, fills in the registries, type and non-blank filters, sends it and passes the result to
 * processResult. getCommand and processResult each branch on the action and throw
 * IllegalStateException for any value other than describe or delete.
 */
package com.ixveria.cli.command.docker;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.entity.SystemExitHandler;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.bean.docker.DockerManageRegistryImageAction;
import com.ixveria.commons.cli.bean.docker.DockerRegistryType;
import com.ixveria.commons.cli.converter.docker.DockerManageRegistryImageActionConverter;
import com.ixveria.commons.cli.converter.docker.DockerRegistryTypeConverter;
import com.ixveria.commons.cli.validator.DockerRepositoryNameValidator;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.core.util.MaestroStringUtils;
import com.ixveria.sdk.client.command.docker.registry.DeleteDockerRegistryImage;
import com.ixveria.sdk.client.command.docker.registry.DescribeDockerRegistryImages;
import com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistryImage;
import com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistryImageResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Command for describing or deleting docker registry images.
 */
public class ManageDockerRegistryImageCommand extends AbstractRegionProjectCommand implements IValidatableCommand {
    /**
     * Defaults to DESCRIBE when -a is absent; it is sent in lower case, for example "delete".
     */
    @Parameter(names = {"-a", "--action"}, description = "Docker Registry manage image action. Allowed values: [describe, delete].", converter = DockerManageRegistryImageActionConverter.class)
    private DockerManageRegistryImageAction action = DockerManageRegistryImageAction.DESCRIBE;

    /**
     * Each -dr adds one ID; the LinkedHashSet keeps the order given and drops repeats, so "-dr a
     * -dr b -dr a" yields [a, b].
     */
    @Parameter(names = {"-dr", "--docker-registry"}, description = "Docker Registry instance ID. For several docker registries repeat the parameter: -dr dockerRegistry1 -dr dockerRegistry2 -dr dockerRegistryN.", required = false)
    private Set<String> dockerRegistries = new LinkedHashSet<>();

    @Parameter(names = {"-ns", "--namespace"}, description = "Private Docker Registry namespace.")
    private String namespace;

    @Parameter(names = {"-R", "--repository"}, description = "Repository name.", validateValueWith = DockerRepositoryNameValidator.class)
    private String repositoryName;

    @Parameter(names = {"-q", "--query"}, description = "Query to search certain images.", validateValueWith = DockerRepositoryNameValidator.class)
    private String query;

    /**
     * Defaults to PRIVATE; it is sent in lower case, and it decides which result list
     * processResult prints for describe.
     */
    @Parameter(names = {"-t", "--type"}, description = "Docker Registry type. Allowed values: [public, private].", converter = DockerRegistryTypeConverter.class
    )
    private DockerRegistryType registryType = DockerRegistryType.PRIVATE;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation.")
    private boolean yes = false;

    /**
     * Instantiates a new maestro cli command.
     *
     * @param commandName         the commandName
     * @param alias               the command's alias
     * @param apiExecutionService the {@link IApiExecutionService} instance
     * @param cliOutputService    the {@link ICliOutputService} instance
     * @param service             the {@link CliExecutionService} instance
     */
    public ManageDockerRegistryImageCommand(final String commandName, final String alias, final IApiExecutionService apiExecutionService, final ICliOutputService cliOutputService, final CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // Describe needs no confirmation, so confirmed stays true; only delete asks, passing
            // the -y flag along.
            boolean confirmed = true;
            if (action == DockerManageRegistryImageAction.DELETE) {
                confirmed = isOperationConfirmed("Are you sure you want to delete ALL images belonging to repository you specified?", yes);
            }
            if (confirmed) {
                executeCommand();
            }
        }
    }

    private void executeCommand() {
        // Checked again before the credentials are read; a false result skips the request.
        if (prepareAuthAndCommonParams()) {
            try {
                apiExecutionService.setCredentials(this.params.get("Maestro-access-id"), this.params.get("Maestro-authorization"));
                final ManageDockerRegistryImage command = getCommand();
                command.setAction(action.name().toLowerCase());
                // The registry set and the type are set for every request, even when no -dr was
                // given.
                command.setDockerRegistries(dockerRegistries);
                command.setDockerRegistryType(registryType.name().toLowerCase());
                if (StringUtils.isNotBlank(namespace)) {
                    command.setNamespace(namespace);
                }
                if (StringUtils.isNotBlank(repositoryName)) {
                    command.setRepositoryName(repositoryName);
                }
                if (StringUtils.isNotBlank(query)) {
                    command.setQuery(query);
                }
                final ManageDockerRegistryImageResult result = apiExecutionService.execute(command);
                processResult(result);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
                SystemExitHandler.exit(1);
            }
        }
    }

    @Override
    public void validateParameters() {
        // Describe on a private registry forbids -R, while describe on a public registry requires
        // it. Delete requires -R, forbids -q, needs exactly one -dr and works only on a private
        // registry, so "-a delete -R app -dr r1 -dr r2" fails on the -dr count.
        switch (action) {
            case DESCRIBE:
                switch (registryType) {
                    case PRIVATE:
                        if (StringUtils.isNotBlank(repositoryName)) {
                            throw new ValidationException("You can not specify [\"-R\", \"--repository\"] parameter when describing registry images.");
                        }
                        break;
                    case PUBLIC:
                        if (StringUtils.isBlank(repositoryName)) {
                            throw new ValidationException("You must specify [\"-R\", \"--repository\"] parameter when describing images on Public Docker Registry.");
                        }
                        break;
                }
                break;
            case DELETE: {
                if (StringUtils.isBlank(repositoryName)) {
                    throw new ValidationException("You must specify [\"-R\", \"--repository\"] parameter when deleting images from Private Docker Registry.");
                }
                if (StringUtils.isNotBlank(query)) {
                    throw new ValidationException("You cannot specify [\"-q\", \"--query\"] parameter for docker registry images deletion.");
                }
                if (CollectionUtils.isEmpty(dockerRegistries) || dockerRegistries.size() != 1) {
                    throw new ValidationException("You must specify one [\"-dr\", \"--docker-registry\"] parameter.");
                }
                if (registryType != DockerRegistryType.PRIVATE) {
                    throw new ValidationException("You cannot delete images from Public Docker Registry.");
                }
                break;
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Both API command names are returned whatever the action is.
        return new String[]{"describeDockerRegistryImages", "deleteDockerRegistryImage"};
    }

    /**
     * Processes API result and prints it to client.
     *
     * @param result {@link com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistryImageResult} instance.
     */
    private void processResult(ManageDockerRegistryImageResult result) {
        // Delete ignores the result contents and reports success by naming the repository.
        if (action == DockerManageRegistryImageAction.DELETE) {
            cliOutputService.printSuccess("success", MaestroStringUtils.buildString("All images from repository ", repositoryName, " have been successfully deleted."));
            return;
        } else if (action == DockerManageRegistryImageAction.DESCRIBE) {
            // The private and public registry types return different image lists, so the list to
            // print is chosen by registryType.
            if (registryType == DockerRegistryType.PRIVATE) {
                cliOutputService.printResult(commandName, result.getImageInfoList(), filterList, full, plainOutput);
            } else {
                cliOutputService.printResult(commandName, result.getPublicDockerRegistryImageInfoList(), filterList, full, plainOutput);
            }
            return;
        }
        throw new IllegalStateException("Unknown type of action: " + action);
    }

    /**
     * Gets API command related to current action.
     *
     * @return an instance of {@link com.ixveria.sdk.client.command.docker.registry.ManageDockerRegistryImage} command.
     */
    private ManageDockerRegistryImage getCommand() {
        // Registry image requests take only projectId and region, with no cluster.
        if (action == DockerManageRegistryImageAction.DESCRIBE) {
            return new DescribeDockerRegistryImages(projectId, region);
        } else if (action == DockerManageRegistryImageAction.DELETE) {
            return new DeleteDockerRegistryImage(projectId, region);
        }
        throw new IllegalStateException("Unknown type of action: " + action);
    }
}
