package com.ixveria.sdk.client.command.common;

/**
 * Result object for {@link Validate} command.
 *
 */
public class ValidateResult {
}
