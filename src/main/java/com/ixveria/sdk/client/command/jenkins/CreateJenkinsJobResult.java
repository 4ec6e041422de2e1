package com.ixveria.sdk.client.command.jenkins;

/**
 * Result object for {@link CreateJenkinsJobCommand}; it carries no data.
 */
public class CreateJenkinsJobResult {
}
