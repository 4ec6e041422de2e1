package com.ixveria.sdk.client.command.jenkins;

/**
 * Result object for {@link TriggerJenkinsJobCommand}; it carries no data.
 */
public class TriggerJenkinsJobResult {
}
