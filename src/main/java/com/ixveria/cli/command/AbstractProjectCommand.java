/*
 * Base for commands that need a project ID. It adds the project to params as "project-id" once the
 * parent preparation succeeds, and turns the preparation result false when the project is blank.
 */
package com.ixveria.cli.command;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.BasicAlphaNumericValidator;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public abstract class AbstractProjectCommand extends AbstractCommand {

    protected final static Logger logger = Logger.getLogger(AbstractProjectCommand.class.getName());

    @Parameter(names = {"-p", "--project"}, description = "Project ID",
            validateWith = BasicAlphaNumericValidator.class,
            required = true)
    protected String projectId;

    /**
     * No-argument constructor used by AbstractRegionProjectCommand's own no-argument constructor.
     */
    public AbstractProjectCommand() {

    }

    public AbstractProjectCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                  ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    public AbstractProjectCommand(String commandName, String alias, ICliOutputService cliOutputService,
                                  CliExecutionService service) {
        super(commandName, alias, cliOutputService, service);
    }

    public AbstractProjectCommand(String commandName, String alias, CliExecutionService service) {
        super(commandName, alias, service);
    }

    @Override
    public boolean prepareAuthAndCommonParams() {
        boolean done = super.prepareAuthAndCommonParams();
        // The project is checked only after the parent preparation succeeded, so a blank project
        // never masks an earlier failure, and an earlier failure leaves project-id unset.
        if (done) {
            if (StringUtils.isNotBlank(projectId)) {
                params.put("project-id", projectId);
            } else {
                done = false;
            }
        }
        return done;
    }

    /**
     * Lets code supply the project without argument parsing; the blank check still runs at the
     * next preparation.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
