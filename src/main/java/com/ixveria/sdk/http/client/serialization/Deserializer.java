/*
 * Contract for turning an HTTP response back into a typed result for the request that produced it.
 */
package com.ixveria.sdk.http.client.serialization;

import com.ixveria.sdk.http.client.Request;

import org.apache.http.HttpResponse;

public interface Deserializer {

  <T> T deserialize(Request request, HttpResponse response) throws Exception;
  
}
