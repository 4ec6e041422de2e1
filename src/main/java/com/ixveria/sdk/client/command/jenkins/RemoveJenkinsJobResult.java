package com.ixveria.sdk.client.command.jenkins;

/**
 * Result object for {@link RemoveJenkinsJobCommand}; it carries no data.
 */
public class RemoveJenkinsJobResult {
}
