/*
 * Describes a request to delete a Splunk proxy endpoint, carrying only the zone and project that
 * go to the inherited command.
 */
package com.ixveria.sdk.client.command.splunk.commands;

import com.ixveria.sdk.client.command.splunk.ManageSplunkProxyCommand;

public class DeleteSplunkProxyEndpointCommand extends ManageSplunkProxyCommand {
    public static final String API_METHOD_NAME = "deleteSplunkProxyEndpoint";

    public DeleteSplunkProxyEndpointCommand(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
