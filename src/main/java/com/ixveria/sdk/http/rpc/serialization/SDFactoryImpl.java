/*
 * Maps each protocol to a new XML or JSON serializer or deserializer, with separate classes for
 * batch calls. Each call builds a new instance and caches nothing. A protocol other than the two
 * handled yields null, so callers must check the result.
 */
package com.ixveria.sdk.http.rpc.serialization;

import com.ixveria.sdk.client.config.Protocol;
import com.ixveria.sdk.http.client.serialization.Deserializer;
import com.ixveria.sdk.http.client.serialization.Serializer;
import com.ixveria.sdk.http.rpc.serialization.json.JsonBatchDeserializer;
import com.ixveria.sdk.http.rpc.serialization.json.JsonBatchSerializer;
import com.ixveria.sdk.http.rpc.serialization.json.JsonDeserializer;
import com.ixveria.sdk.http.rpc.serialization.json.JsonSerializer;
import com.ixveria.sdk.http.rpc.serialization.xml.XmlBatchDeserializer;
import com.ixveria.sdk.http.rpc.serialization.xml.XmlBatchSerializer;
import com.ixveria.sdk.http.rpc.serialization.xml.XmlDeserializer;
import com.ixveria.sdk.http.rpc.serialization.xml.XmlSerializer;

public class SDFactoryImpl implements SDFactory {

  @Override
  public Serializer getSerializer(Protocol protocol) {

    // Switching on a null protocol throws NullPointerException before any case is tested.
    switch (protocol) {

      case XML_RPC:
        return new XmlSerializer();

      case JSON_RPC:
        return new JsonSerializer();

      // Returning null instead of throwing puts the check for an unsupported protocol on the
      // caller.
      default:
      return null;
    }
  }

  @Override
  public Deserializer getDeserializer(Protocol protocol) {

    // Mirrors getSerializer, so both directions of one protocol stay matched.
    switch (protocol) {

      case XML_RPC:
        return new XmlDeserializer();

      case JSON_RPC:
        return new JsonDeserializer();

      default:
        return null;

    }
  }

  @Override
  public Serializer getBatchSerializer(Protocol protocol) {

    // Batch encoding uses its own classes because a batch call differs in shape from a single
    // call.
    switch (protocol) {

      case XML_RPC:
        return new XmlBatchSerializer();

      case JSON_RPC:
        return new JsonBatchSerializer();

      default:
        return null;
    }

  }

  @Override
  public Deserializer getBatchDeserializer(Protocol protocol) {

    // Must match getBatchSerializer for the same protocol, or batch responses would be read in the
    // wrong format.
    switch (protocol) {

      case XML_RPC:
        return new XmlBatchDeserializer();

      case JSON_RPC:
        return new JsonBatchDeserializer();

      default:
        return null;
    }

  }

}
