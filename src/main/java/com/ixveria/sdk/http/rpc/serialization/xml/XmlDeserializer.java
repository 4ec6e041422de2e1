/*
 * Implements the Deserializer contract for single XML responses; it returns null without reading
 * the response body.
 */
package com.ixveria.sdk.http.rpc.serialization.xml;

import com.ixveria.sdk.http.client.Request;
import com.ixveria.sdk.http.client.serialization.Deserializer;

import org.apache.http.HttpResponse;

public class XmlDeserializer implements Deserializer {

	@Override
	public <T> T deserialize(Request request, HttpResponse response) throws Exception {
		return null;
	}

}
