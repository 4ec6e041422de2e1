/*
 * Base for commands that act on one or more instances, with an optional region and project.
 * prepareAuthAndCommonParams runs the parent preparation, rejects an empty instance set, then adds
 * region, project-id and the instances string to params. verify reuses that preparation to send a
 * help request, either as a Help object through the API service or as a POST to "help" through the
 * raw service. Subclasses add their own command parameters on top of these three.
 */
package com.ixveria.cli.command;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.core.util.Pair;
import com.ixveria.sdk.client.command.system.Help;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractInstancesCommand extends AbstractCommand {

    @Parameter(names = {"-r", "--region"}, description = "Virtualization Region",
            validateWith = BasicAlphaNumericValidator.class,
            required = false)
    protected String region;

    @Parameter(names = {"-p", "--project"}, description = "Project ID",
            validateWith = BasicAlphaNumericValidator.class,
            required = false)
    protected String projectId;

    /**
     * A LinkedHashSet keeps the order in which repeated -i values were given and drops repeats, so
     * "-i a -i b -i a" yields two entries, a then b.
     */
    @Parameter(names = {"-i", "--instance"}, description = "Instance ID or Instance Name. For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN", required = true)
    protected Set<String> instanceSet = new LinkedHashSet<String>();

    public AbstractInstancesCommand(String commandName, String alias, ICliOutputService cliOutputService,
                                    CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public boolean prepareAuthAndCommonParams() {
        // The parent's result is kept aside and returned at the end. An empty instance set returns
        // false before any params are written, while a false parent result still lets region,
        // project and instances be added.
        boolean done = super.prepareAuthAndCommonParams();
        if (instanceSet.size() <= 0) {
            logger.error("Please specify -instance parameter!");
            return false;
        }
        if (StringUtils.isNotBlank(region)) {
            params.put("region", region);
        }
        if (StringUtils.isNotBlank(projectId)) {
            params.put("project-id", projectId);
        }
        // Both branches store the same instances value. Only two or more instances also trigger
        // checkAndLoadDefaultParams, with the pairs region to region and project to project-id.
        if (instanceSet.size()==1)
            params.put("instances", getSortedStringFromCollection(instanceSet));
        else {
            checkAndLoadDefaultParams(new Pair<String, String>("region", "region"),
                    new Pair<String, String>("project", "project-id"));
            params.put("instances", getSortedStringFromCollection(instanceSet));
        }
        return done;
    }

    @Override
    public void verify() {
        // With neither execution point present, the error is printed and nothing is prepared or
        // sent.
        if ((apiExecutionService == null) && (service == null)) {
            cliOutputService.printError("error", new MaestroApiException("Can't dispatch request. Command doesn't have working execution point."));
            return;
        }
        try {
            HelpResult result = verify(apiExecutionService, service);
            print(result);
        } catch (MaestroApiException e) {
            cliOutputService.printError("error", e);
        }
    }

    /**
     * The API path builds a Help from region and project. The raw path sends them as "zone" and
     * "project-id" as given, even when blank, unless a project was already placed in params.
     */
    private HelpResult verify(IApiExecutionService apiExecutionService, CliExecutionService service) throws MaestroApiException {
        if (!prepareAuthAndCommonParams()) {
            throw new MaestroApiException("Can't prepare params for auth");
        }
        // Credentials are read from params, so they can only be taken after the preparation above;
        // the API service is used whenever it is set, even if the raw service is set too.
        if (apiExecutionService != null) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            Help command = new Help(region, projectId);
            return apiExecutionService.execute(command);
        } else {
            params.put("zone", region);
            if (!params.containsKey("project-id")) {
                params.put("project-id", projectId);
            }
            return convert(service.execute("POST", "help", params));
        }
    }
}
