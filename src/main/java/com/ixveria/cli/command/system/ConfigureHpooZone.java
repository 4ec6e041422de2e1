/*
 * Changes the HPOO and vSphere settings of a virtualization region through the SDK API. Parsed
 * options fill the fields, and execute copies each one into an SDK ConfigureHpooZone request built
 * for the region. It then authenticates the API service with the prepared credentials and runs the
 * request. On success only a fixed confirmation message is printed, and API failures are reported
 * through printError. Because of the Hidden annotation, the command is left out of Help listings.
 */
package com.ixveria.cli.command.system;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.Hidden;
import com.ixveria.cli.command.AbstractCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.sdk.client.command.system.ConfigureHpooZoneResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

@Hidden
public class ConfigureHpooZone extends AbstractCommand implements IValidatableCommand {
    /**
     * Only region is required. Every other option stays null when it is omitted.
     */
    @Parameter(names = {"-r", "--region"}, description = "Virtualization region", required = true)
    protected String region;
    @Parameter(names = {"-h", "--host"}, description = "VSphere host name")
    private String host;
    @Parameter(names = {"-v", "--v-user-name"}, description = "VSphere user name")
    private String vUserName;
    @Parameter(names = {"-p", "--v-password"}, description = "VSphere user password")
    private String vPassword;
    @Parameter(names = {"-u", "--url"}, description = "HPOO url")
    private String url;
    @Parameter(names = {"-o", "--oo-password"}, description = "HPOO user password")
    private String ooPassword;
    @Parameter(names = {"-s", "--oo-user-name"}, description = "HPOO user name")
    private String ooUserName;
    /**
     * These numeric options carry no positive-number validator, so any integer the parser accepts
     * is forwarded unchanged.
     */
    @Parameter(names = {"-c", "--connection-timeout"}, description = "HPOO connection timeout")
    private Integer connectionTimeout;
    @Parameter(names = {"-t", "--read-timeout"}, description = "HPOO read timeout")
    private Integer readTimeOut;
    @Parameter(names = {"-m", "--max-connections"}, description = "HPOO max connections count")
    private Integer maxConnections;
    @Parameter(names = {"-d", "--data-center"}, description = "Data center name")
    private String dataCenter;

    public ConfigureHpooZone(String commandName, String alias, IApiExecutionService apiExecutionService,
            ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if (prepareAuthAndCommonParams()) {
            com.ixveria.sdk.client.command.system.ConfigureHpooZone configureHpooZone =
                    new com.ixveria.sdk.client.command.system.ConfigureHpooZone(region);

            // Each setter receives the raw option value, including null for options that were not
            // given.
            configureHpooZone.setHost(host);
            configureHpooZone.setvUserName(vUserName);
            configureHpooZone.setvPassword(vPassword);
            configureHpooZone.setUrl(url);
            configureHpooZone.setOoPassword(ooPassword);
            configureHpooZone.setOoUserName(ooUserName);
            configureHpooZone.setConnectionTimeOut(connectionTimeout);
            configureHpooZone.setReadTimeOut(readTimeOut);
            configureHpooZone.setMaxConnections(maxConnections);
            configureHpooZone.setDataCenter(dataCenter);

            // The credential keys are read from params, which prepareAuthAndCommonParams fills.
            // The guard above skips this whole block when that preparation returns false.
            apiExecutionService.setCredentials(params.get("Maestro-access-id"),
                    params.get("Maestro-authorization"));
            try {
                ConfigureHpooZoneResult configureHpooZoneResult = apiExecutionService.execute(configureHpooZone);

                // The output is a fixed message, reached only when execute returns without
                // throwing a MaestroApiException.
                cliOutputService.printSuccess("success",
                        "Hpoo zone settings were successfully changed");

            } catch (MaestroApiException e) {

                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        // Help maps this API name back to this command, comparing case-insensitively.
        return new String[] {"configureHpooZone"};
    }
    @Override
    public void validateParameters() {
    }
}
