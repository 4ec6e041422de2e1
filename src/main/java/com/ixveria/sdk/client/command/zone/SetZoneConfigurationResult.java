package com.ixveria.sdk.client.command.zone;

/**
 * Has no fields, so nothing from a reply is kept on this object.
 */
public class SetZoneConfigurationResult {

  //  No values to return.
}
