/*
 * Base for commands that add a cluster-name option on top of the region and project handling they
 * inherit. getClusterName prefers the value given on the command line and otherwise falls back to
 * the inherited default-parameter loading.
 */
package com.ixveria.cli.command;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.commons.cli.validator.StrictAlphaNumericValidator;
import com.ixveria.core.util.Pair;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractClusterCommand extends AbstractRegionProjectCommand {

    @Parameter(names = {"-cn", "--cluster-name"},
            description = "Cluster name.", validateWith = StrictAlphaNumericValidator.class)
    private String clusterName;

    public AbstractClusterCommand(String commandName, String alias, IApiExecutionService apiExecutionService,
                                  ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    /**
     * A null, empty or whitespace-only flag counts as absent. In that case the method calls
     * checkAndLoadDefaultParam with the "cluster-name" key, then reads that key from the inherited
     * params.
     */
    protected String getClusterName() {
        if (StringUtils.isNotBlank(clusterName)) {
            return clusterName;
        }
        checkAndLoadDefaultParam(new Pair<>("cluster-name",
                "cluster-name"));
        return super.params.get("cluster-name");
    }
}
