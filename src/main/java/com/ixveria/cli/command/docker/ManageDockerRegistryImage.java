/*
 * Describes or deletes images in one or more private or public Docker registries through the API.
 * validateParameters applies the flag rules for each action and registry type. execute asks for
 * confirmation on delete, then executeCommand sends the action, the registry set, the registry
 * type and any non-blank namespace, repository and query. It prints either a deletion message or
 * the image list that matches the registry type. API failures print the error and exit with code
 * 1.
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
import com.ixveria.sdk.client.command.docker.ManageDockerRegistryImageResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ManageDockerRegistryImage extends AbstractRegionProjectCommand implements IValidatableCommand {

    @Parameter(names = {"-a", "--action"}, converter = DockerManageRegistryImageActionConverter.class,
            description = "Docker Registry manage image action. Allowed values: [describe, delete].")
    private DockerManageRegistryImageAction action = DockerManageRegistryImageAction.DESCRIBE;

    /**
     * Repeated -dr values are collected here; the LinkedHashSet drops duplicates but keeps their
     * order, and the field starts non-null, so an empty set is sent when no registry is given.
     */
    @Parameter(names = {"-dr", "--docker-registry"}, required = false,
            description = "Docker Registry instance ID." +
                    " For several docker registries repeat the parameter: -dr dockerRegistry1 -dr dockerRegistry2 -dr dockerRegistryN.")
    private Set<String> dockerRegistries = new LinkedHashSet<>();

    @Parameter(names = {"-ns", "--namespace"}, description = "Private Docker Registry namespace.")
    private String namespace;

    /**
     * Checked with the repository name validator; delete and public describe require it, and
     * private describe forbids it.
     */
    @Parameter(names = {"-R", "--repository"}, description = "Repository name.",
            validateValueWith = DockerRepositoryNameValidator.class)
    private String repositoryName;

    /**
     * Uses the same repository name validator, so the query must pass the same checks as a
     * repository name.
     */
    @Parameter(names = {"-q", "--query"}, description = "Query to search certain images.",
            validateValueWith = DockerRepositoryNameValidator.class)
    private String query;

    /**
     * Defaults to PRIVATE; delete requires this value, and describe uses it to choose which rules
     * and result list apply.
     */
    @Parameter(names = {"-t", "--type"}, converter = DockerRegistryTypeConverter.class,
            description = "Docker Registry type. Allowed values: [public, private].")
    private DockerRegistryType registryType = DockerRegistryType.PRIVATE;

    @Parameter(names = "-y", description = "Provide this parameter for automatic command confirmation.")
    private boolean yes = false;

    public ManageDockerRegistryImage(String commandName,
                                     String alias,
                                     IApiExecutionService apiExecutionService,
                                     ICliOutputService cliOutputService,
                                     CliExecutionService cliService) {
        super(commandName, alias, apiExecutionService, cliOutputService, cliService);
    }

    @Override
    public void execute() {
        // Auth and common parameters are prepared before any prompt, so when that preparation
        // reports false nothing is asked or sent.
        if (prepareAuthAndCommonParams()) {
            switch (action) {
                case DELETE: {
                    // Delete removes every image in the repository, hence the prompt; declining
                    // sends nothing and prints nothing.
                    if (isOperationConfirmed("Are you sure you want to delete ALL images belonging to repository you specified?", yes)) {
                        executeCommand();
                    }
                    break;
                }
                case DESCRIBE: {
                    executeCommand();
                }
            }
        }
    }

    private void executeCommand() {
        apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                params.get("Maestro-authorization"));
        com.ixveria.sdk.client.command.docker.ManageDockerRegistryImage command
                = new com.ixveria.sdk.client.command.docker.ManageDockerRegistryImage(projectId, region);
        // Action and registry type go out as lowercased enum names, e.g. "delete" and "private".
        command.setAction(action.name().toLowerCase());
        command.setDockerRegistries(dockerRegistries);
        if (StringUtils.isNotBlank(namespace)) {
            command.setNamespace(namespace);
        }
        if (StringUtils.isNotBlank(repositoryName)) {
            command.setRepositoryName(repositoryName);
        }
        if (StringUtils.isNotBlank(query)) {
            command.setQuery(query);
        }
        // The registry type is always sent because the API result differs for private and public
        // registries.
        command.setDockerRegistryType(registryType.name().toLowerCase());
        try {
            ManageDockerRegistryImageResult result = apiExecutionService.execute(command);
            switch (action) {
                case DELETE: {
                    // The success text names only the repository; the single registry it was
                    // deleted from is the one validation required.
                    cliOutputService.printSuccess("success", MaestroStringUtils.buildString("All images from repository ", repositoryName, " have been successfully deleted."));
                    break;
                }
                case DESCRIBE: {
                    // Private registries yield the image info list, while public ones yield a
                    // separate public image list.
                    switch (registryType) {
                        case PRIVATE: {
                            cliOutputService.printResult(commandName, result.getImageInfoList(),
                                    filterList, full, plainOutput);
                            break;
                        }
                        case PUBLIC: {
                            cliOutputService.printResult(commandName, result.getPublicDockerRegistryImageInfoList(),
                                    filterList, full, plainOutput);
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (MaestroApiException ex) {
            cliOutputService.printError("error", ex);
            SystemExitHandler.exit(1);
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"manageDockerRegistryImage"};
    }

    @Override
    public void validateParameters() {
        switch (action) {
            case DELETE: {
                // Delete targets a whole repository, so the repository is mandatory and a search
                // query is refused.
                if (StringUtils.isBlank(repositoryName)) {
                    throw new ValidationException("You must specify [\"-R\", \"--repository\"] parameter when " +
                            "deleting images from Private Docker Registry.");
                }
                if (StringUtils.isNotBlank(query)) {
                    throw new ValidationException("You cannot specify [\"-q\", \"--query\"] parameter for " +
                            "docker registry images deletion.");
                }
                // Exactly one distinct registry is allowed: -dr a -dr b fails, while -dr a -dr a
                // collapses to one entry in the set and passes.
                if (CollectionUtils.isEmpty(dockerRegistries) || dockerRegistries.size() != 1) {
                    throw new ValidationException("You must specify one [\"-dr\", \"--docker-registry\"] parameter.");
                }
                // Only private registries can be deleted from.
                if (registryType != DockerRegistryType.PRIVATE) {
                    throw new ValidationException("You cannot delete images from Public Docker Registry.");
                }
                break;
            }
            case DESCRIBE: {
                // Private describe lists a registry's images and refuses a repository, while
                // public describe must name the repository to look up; the query is optional in
                // both.
                switch (registryType) {
                    case PRIVATE: {
                        if (!StringUtils.isBlank(repositoryName)) {
                            throw new ValidationException(
                                    "You can not specify [\"-R\", \"--repository\"] parameter when describing registry images."
                            );
                        }
                        break;
                    }
                    case PUBLIC: {
                        if (StringUtils.isBlank(repositoryName)) {
                            throw new ValidationException(
                                    "You must specify [\"-R\", \"--repository\"] parameter when describing images on Public Docker Registry."
                            );
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
