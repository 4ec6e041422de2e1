/*
 * Contract for writing a request's content into an outgoing HTTP message that carries a body.
 */
package com.ixveria.sdk.http.client.serialization;

import com.ixveria.sdk.http.client.Request;

import org.apache.http.HttpEntityEnclosingRequest;

public interface Serializer {

  void serialize(Request request, HttpEntityEnclosingRequest message) throws Exception;
  
}
