/*
 * Sends a zone configuration built from the command's options, with the zone taken from region,
 * using the caller's credentials. It then prints either a success message or the API error.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractRegionCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.exception.MaestroApiException;

@Hidden
public class SetZoneConfiguration extends AbstractRegionCommand implements IValidatableCommand {

    @Parameter(names = {"-x", "--proxy-host"}, description = "Proxy host")
    private String proxyHost;

    @Parameter(names = {"-o", "--chef-orch-user"}, description = "Chef orch user")
    private String chefOrchUsername;

    @Parameter(names = {"-p", "--chef-orch-pass"}, description = "Chef orch pass")
    private String chefOrchPassword;

    @Parameter(names = {"-jrh", "--jenkins-rabbitmq-host"}, description = "Jenkins RabbitMQ server host")
    private String jenkisnRabbitMqHost;

    @Parameter(names = {"-jru", "--jenkins-rabbitmq-username"}, description = "Jenkins RabbitMQ server username")
    private String jenkisnRabbitMqUsername;

    @Parameter(names = {"-jrp", "--jenkins-rabbitmq-password"}, description = "Jenkins RabbitMQ server password")
    private String jenkisnRabbitMqPassword;

    @Parameter(names = "--override", description = "Override old settings, clears properties if empty")
    private boolean override;

    public SetZoneConfiguration(String command, String alias, IApiExecutionService apiExecutionService,
                                ICliOutputService cliOutputService, CliExecutionService service) {
        super(command, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            // The fully qualified name separates the API request type from this command class,
            // which has the same simple name.
            com.ixveria.sdk.client.command.zone.SetZoneConfiguration setZoneConfiguration =
                    new com.ixveria.sdk.client.command.zone.SetZoneConfiguration();

            // Every option is copied as given, so options that were not supplied are sent as null;
            // override tells the server whether to replace existing settings.
            setZoneConfiguration.setProxyHost(proxyHost);
            setZoneConfiguration.setChefOrchUsername(chefOrchUsername);
            setZoneConfiguration.setChefOrchPassword(chefOrchPassword);
            setZoneConfiguration.setZone(region);
            setZoneConfiguration.setJenkinsRabbitMqHost(jenkisnRabbitMqHost);
            setZoneConfiguration.setJenkinsRabbitMqUsername(jenkisnRabbitMqUsername);
            setZoneConfiguration.setJenkinsRabbitMqPassword(jenkisnRabbitMqPassword);
            setZoneConfiguration.setOverride(override);

            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));

            try {
                apiExecutionService.execute(setZoneConfiguration);
                cliOutputService.printSuccess("success", commandName + " command is successfully invoked");
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"setZoneConfiguration"};
    }

    @Override
    public void validateParameters() {

    }
}
