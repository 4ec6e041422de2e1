/*
 * Base for commands that need a region but no project. Preparation adds the region to params only
 * after the parent preparation succeeded, and fails on a blank region. verify builds on that
 * preparation to send a help request for the region, either as a Help object through the API
 * service or as a POST to "help" with the region under "zone" through the raw service.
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

public abstract class AbstractRegionCommand extends AbstractCommand {
    @Parameter(names = {"-r", "--region"}, description = "Virtualization Region",
            validateWith = BasicAlphaNumericValidator.class,
            required = true)
    protected String region;

    public AbstractRegionCommand(String commandName, String alias, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    public AbstractRegionCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                  ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public boolean prepareAuthAndCommonParams() {
        boolean done = super.prepareAuthAndCommonParams();
        // A blank region, such as one set to "" through setRegion, flips the result to false,
        // which verify turns into the "Can't prepare params for auth" error.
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
        // When both execution points are missing, the error is printed and preparation is skipped.
        // Failures from the private verify are printed rather than rethrown.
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
        // The API service wins when both are set. Credentials are read from params, so they must
        // be taken after preparation. In the raw path the region is non-blank because preparation
        // passed.
        if (apiExecutionService != null) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            Help command = new Help(region);
            return apiExecutionService.execute(command);
        } else {
            params.put("zone", region);
            return convert(service.execute("POST", "help", params));
        }
    }
}
