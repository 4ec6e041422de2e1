/*
 * Changes one configuration area of a load balancer, balancing, limits, bans or cache, or, when no
 * area is chosen, asks for the current configuration. validateParameters first checks that the
 * region allows management. It then applies the rules of the first selected area, in the order
 * balancing, limit, ban, cache. execute copies every option one to one onto the SDK
 * LoadBalancerConfig command, converting the on/off ipHash text on the way. It prints the returned
 * config entries, and API failures are printed rather than thrown.
 */
package com.ixveria.cli.command.loadbalancer;

import com.beust.jcommander.Parameter;
import com.ixveria.cli.command.AbstractRegionProjectCommand;
import com.ixveria.cli.command.IValidatableCommand;
import com.ixveria.cli.service.CliExecutionService;
import com.ixveria.cli.service.IApiExecutionService;
import com.ixveria.cli.service.output.ICliOutputService;
import com.ixveria.cli.util.CliUtils;
import com.ixveria.commons.cli.validator.ExtensionValidator;
import com.ixveria.commons.cli.validator.IpValidator;
import com.ixveria.commons.cli.validator.NotNegativeInteger;
import com.ixveria.commons.cli.validator.PositiveInteger;
import com.ixveria.commons.cli.validator.RelativeUrlValidator;
import com.ixveria.commons.cli.validator.SwitcherValidatorConverter;
import com.ixveria.commons.cli.validator.ValidationException;
import com.ixveria.sdk.client.bean.ApiLoadBalancerConfigEntry;
import com.ixveria.sdk.client.bean.ApiLoadBalancerConfigInfo;
import com.ixveria.sdk.client.command.loadbalancer.LoadBalancerConfigResult;
import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.List;
import java.util.Set;

public class LoadBalancerConfig extends AbstractRegionProjectCommand implements IValidatableCommand {

    //balancing
    @Parameter(names = {"-b", "--balancing"}, description = "Configure balancing.", required = false)
    private boolean balancing;
    /**
     * A Set, so a repeated instance ID such as "-i a -i a" is sent once. It is null when -i is
     * omitted.
     */
    @Parameter(names = {"-i", "--instance"}, description = "[balancing] Instance ID to operate (add, remove)."
        + " For several instances repeat the parameter: -i instanceId1 -i instanceId2 -i instanceIdN", required = false)
    private Set<String> instances;
    /**
     * Left null when omitted, and the null is passed to setPort unchanged.
     */
    @Parameter(names = "--port", description = "[balancing] The port to route to (80 by default).", required = false, validateWith = PositiveInteger.class)
    private Integer port;
    @Parameter(names = "--balancerName", description = "[balancing] FQDN of the load balancer.", required = false)
    private String balancerName;
    /**
     * Zero is accepted here and turns the feature off.
     */
    @Parameter(names = "--permanent", description = "[balancing] Enable/disable \"keep alive\" feature: specified number of connections with hosts will be constantly open (0 turns off the feature).", required = false, validateWith = NotNegativeInteger.class)
    private Integer permanent;
    /**
     * Validated as an on/off switch here and converted with the same class in execute.
     */
    @Parameter(names = "--iphash", description = "[balancing] Enable/disable \"sticky session\" feature: users will be routed preferably to the same host [on/off].", required = false, validateWith = SwitcherValidatorConverter.class)
    private String ipHash;

    //limit
    @Parameter(names = {"-l", "--limit"}, description = "Configure limits.", required = false)
    private boolean limit;
    /**
     * Used together with requests as a selector. In the limit area exactly one of the two must be
     * set unless removeAll is given.
     */
    @Parameter(names = "--connections", description = "[limit] Configure connection limits (number of allowed simultaneous connections).", required = false)
    private boolean connections;
    @Parameter(names = "--requests", description = "[limit] Configure request frequency limits (number of allowed requests per second).", required = false)
    private boolean requests;
    /**
     * Zero is allowed and turns the per-IP limit off.
     */
    @Parameter(names = "--perIp", description = "[limit] Sets limit per client IP (0 to turn off).", required = false, validateWith = NotNegativeInteger.class)
    private Integer perIp;
    @Parameter(names = "--total", description = "[limit] Sets limit for the balancer (0 to turn off).", required = false, validateWith = NotNegativeInteger.class)
    private Integer total;

    //ban
    @Parameter(names = "--ban", description = "Configure bans.", required = false)
    private boolean ban;
    @Parameter(names = "--ip", description = "[ban] The IP address to operate (add to or remove from ban list).", required = false, validateWith = IpValidator.class)
    private String ip;
    /**
     * Shared by the ban and cache areas. In each of them it is mutually exclusive with ip or
     * extension.
     */
    @Parameter(names = "--url", description = "[ban, cache] The URL to operate (add to or remove from ban list or cache).", required = false, validateWith = RelativeUrlValidator.class)
    private String url;
    /**
     * Not required by any check in validateParameters.
     */
    @Parameter(names = "--status", description = "[ban] The status code to return.", required = false, validateWith = PositiveInteger.class)
    private Integer status;

    //cache
    @Parameter(names = {"-c", "--cache"}, description = "Configure cache.", required = false)
    private boolean cache;
    @Parameter(names = "--extension", description = "[cache] The extension of files to operate (add to or remove from cache).", required = false, validateWith = ExtensionValidator.class)
    private String extension;
    @Parameter(names = "--expiration", description = "[cache] The cache expiration time (minutes).", required = false, validateWith = PositiveInteger.class)
    private Integer expiration;

    /**
     * In the cache area this waives the expiration requirement.
     */
    @Parameter(names = {"-d", "--remove"}, description = "[all] Remove configuration for specified resource.", required = false)
    private boolean remove;
    /**
     * Waives the "at least one parameter" checks of every area and the connections/requests
     * selector check.
     */
    @Parameter(names = "--removeAll", description = "[all] Remove configurations for all resources.", required = false)
    private boolean removeAll;

    public LoadBalancerConfig(String commandName, String alias, IApiExecutionService apiExecutionService, ICliOutputService cliOutputService, CliExecutionService service) {
        super(commandName, alias, apiExecutionService, cliOutputService, service);
    }

    @Override
    public void execute() {
        if(prepareAuthAndCommonParams()) {
            apiExecutionService.setCredentials(params.get("Maestro-access-id"), params.get("Maestro-authorization"));
            // Fully qualified because this CLI class has the same simple name as the SDK command.
            com.ixveria.sdk.client.command.loadbalancer.LoadBalancerConfig command =
                    new com.ixveria.sdk.client.command.loadbalancer.LoadBalancerConfig(region, projectId);

            // Every option is copied whatever area was chosen. Once an area is selected,
            // validateParameters does not reject options of other areas, so "-b -i x --perIp 5"
            // also sends perIp.
            command.setBalancing(balancing);
            command.setInstanceIds(instances);
            command.setPort(port);
            command.setBalancerName(balancerName);
            command.setPermanent(permanent);
            // convert turns the validated on/off text into the value setIpHash takes. A null
            // ipHash goes through the same call.
            command.setIpHash(SwitcherValidatorConverter.convert(ipHash));

            command.setLimit(limit);
            command.setConnections(connections);
            command.setRequests(requests);
            command.setPerIp(perIp);
            command.setTotal(total);

            command.setBan(ban);
            command.setIp(ip);
            command.setUrl(url);
            command.setStatus(status);

            command.setCache(cache);
            command.setExtension(extension);
            command.setExpiration(expiration);

            command.setRemove(remove);
            command.setRemoveAll(removeAll);
            try {
                LoadBalancerConfigResult loadBalancerConfigResult = apiExecutionService.execute(command);
                ApiLoadBalancerConfigInfo info = loadBalancerConfigResult.getLoadBalancerConfigInfo();
                // When the result holds no config info, a null list is passed to printResult.
                List<ApiLoadBalancerConfigEntry> infoEntries = info == null ? null : info.getInfoEntries();

                cliOutputService.printResult(commandName, infoEntries, filterList, full, plainOutput);
            } catch (MaestroApiException e) {
                cliOutputService.printError("error", e);
            }
        }
    }

    @Override
    public String[] getApiAssociatedCommands() {
        return new String[]{"loadBalancerConfig"};
    }

    @Override
    public void validateParameters() {
        // The region is checked before any area rule, so an unmanageable region fails even with
        // valid options.
        validateRegionForManagement(region);

        // Only the first selected area is checked. For example, with both -b and -l only the
        // balancing rules apply.
        if(balancing) {
            // port is not among the accepted parameters, so "-b --port 8080" alone throws.
            if ((instances == null || instances.isEmpty()) && CliUtils.isBlank(balancerName) && permanent == null &&
                    CliUtils.isBlank(ipHash) && !removeAll) {
                throw new ValidationException("No configuration provided for \"balancing\". Please, specify at least one of the parameters for \"balancing\" area: [instance, balancerName, permanent, iphash, removeAll]");
            }
        } else if(limit) {
            // The two flags are equal when both or neither are set. So "-l --perIp 5" throws, and
            // so does "-l --connections --requests --perIp 5", unless removeAll is given.
            if(connections == requests && !removeAll) {
                throw new ValidationException("Please, specify only one of two selectors for \"limit\" area: [connections, requests]");
            }
            if(perIp == null && total == null && !removeAll) {
                throw new ValidationException("No configuration provided for \"limit\". Please, specify at least one of the parameters for \"limit\" area: [perIp, total, removeAll]");
            }
        } else if(ban) {
            // This exclusivity applies even together with removeAll. status is neither required
            // nor counted here.
            if(CliUtils.isNotBlank(ip) && CliUtils.isNotBlank(url)) {
                throw new ValidationException("Please, specify only one of two parameters for \"ban\" area: [ip, url]");
            }
            if(CliUtils.isBlank(ip) && CliUtils.isBlank(url) && !removeAll) {
                throw new ValidationException("No configuration provided for \"ban\". Please, specify at least one of the parameters for \"ban\" area: [ip, url, removeAll]");
            }
        } else if(cache) {
            if(CliUtils.isNotBlank(url) && CliUtils.isNotBlank(extension)) {
                throw new ValidationException("Please, specify only one of two parameters for \"cache\" area: [url, extension]");
            }
            if(CliUtils.isBlank(url) && CliUtils.isBlank(extension) && !removeAll) {
                throw new ValidationException("No configuration provided for \"cache\". Please, specify at least one of the parameters for \"cache\" area: [url, extension, removeAll]");
            }
            // Adding or changing a cache entry needs an expiration. For example, "-c --extension
            // jpg" throws, while "-c --extension jpg --expiration 60" and "-c --extension jpg -d"
            // pass.
            if(expiration == null && !removeAll && !remove) {
                throw new ValidationException("Please, specify required parameter for \"cache\" area add/modify operations: [expiration]");
            }
        } else if((instances != null && !instances.isEmpty()) || CliUtils.isNotBlank(balancerName) || port != null || permanent != null ||
                CliUtils.isNotBlank(ipHash) || connections || requests || perIp != null || total != null || CliUtils.isNotBlank(ip) ||
                CliUtils.isNotBlank(url) || status != null || CliUtils.isNotBlank(extension) || expiration != null) {
            // Reached when no area flag is set but an area parameter is given. With none of them,
            // validation passes and the command is sent with every area off. remove and removeAll
            // are not in this check, so "-d" alone passes.
            throw new ValidationException("Configuration area was not selected. Please, do not pass any parameters (to get " +
                    "current configuration) or specify one of the area parameters: [balancing, limit, ban].");
        }
    }
}
