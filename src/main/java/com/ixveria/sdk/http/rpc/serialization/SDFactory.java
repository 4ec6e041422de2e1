/*
 * Supplies the serializer and deserializer pair for a given wire protocol, in single-call and
 * batch forms.
 */
package com.ixveria.sdk.http.rpc.serialization;

import com.ixveria.sdk.client.config.Protocol;
import com.ixveria.sdk.http.client.serialization.Deserializer;
import com.ixveria.sdk.http.client.serialization.Serializer;

public interface SDFactory {

  Serializer getSerializer(Protocol protocol);

  Deserializer getDeserializer(Protocol protocol);

  Serializer getBatchSerializer(Protocol protocol);

  Deserializer getBatchDeserializer(Protocol protocol);

}
