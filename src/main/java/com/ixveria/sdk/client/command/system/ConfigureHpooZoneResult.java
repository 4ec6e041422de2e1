package com.ixveria.sdk.client.command.system;

/**
 * Has no fields, so nothing from a reply is kept on this object.
 */
public class ConfigureHpooZoneResult {

  // No values to return.
}
