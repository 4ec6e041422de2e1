/*
 * Base for commands needing both a project and a region. Preparation runs as a chain: the base
 * command preparation, then the project check from AbstractProjectCommand, then the region check
 * here, each step running only if the earlier ones succeeded. verify uses that preparation to send
 * a help request for both values, as a Help object through the API service or as a POST to "help"
 * with "zone" and "project-id" through the raw service.
 */
package com.ixveria.cli.command;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;
import com.ixveria.sdk.client.command.system.Help;
import com.ixveria.sdk.client.command.system.HelpResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractRegionProjectCommand extends AbstractProjectCommand {

    @Parameter(names = {"-r", "--region"}, description = "Virtualization Region",
            validateWith = BasicAlphaNumericValidator.class,
            required = true)
    protected String region;

    public AbstractRegionProjectCommand() { }

    public AbstractRegionProjectCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                        ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    public AbstractRegionProjectCommand(String commandName, String alias, ICliOutputService cliOutputService,
                                        CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    @Override
    public boolean prepareAuthAndCommonParams() {
        boolean done = super.prepareAuthAndCommonParams();
        // The region is checked last. With project and region both blank, the project check has
        // already returned false and the region is never looked at; either way the result is
        // false.
        if (done) {
            if (StringUtils.isNotBlank(region)) {
                params.put("region", region);
            } else {
                done = false;
            }
        }
        return done;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void verify() {
        // With neither execution point, the error is printed and the method returns without
        // preparing. Exceptions from the private verify are printed, not rethrown.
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

    private HelpResult verify(IApiExecutionService apiExecutionService, CliExecutionService service) throws MaestroApiException {
        if (!prepareAuthAndCommonParams()) {
            throw new MaestroApiException("Can't prepare params for auth");
        }
        // The API service is preferred when both are present. In the raw path region and project
        // are both non-blank because preparation passed, and project-id is written again with the
        // same value.
        if (apiExecutionService != null) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            Help command = new Help(region, projectId);
            return apiExecutionService.execute(command);
        } else {
            params.put("zone", region);
            params.put("project-id", projectId);
            return convert(service.execute("POST", "help", params));
        }
    }
}
