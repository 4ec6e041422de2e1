package com.ixveria.sdk.client.config;

/**
 * Contains the protocols that the client can use.
 */
public enum Protocol {
  /**
   * Configuration stores whichever constant is passed, and does not reject null.
   */
  XML_RPC,

  JSON_RPC;

}
