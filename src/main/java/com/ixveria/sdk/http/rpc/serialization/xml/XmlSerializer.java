/*
 * Implements the Serializer contract for single XML requests; serialize does nothing, so no entity
 * is set on the request.
 */
package com.ixveria.sdk.http.rpc.serialization.xml;

import com.ixveria.sdk.http.client.Request;
import com.ixveria.sdk.http.client.serialization.Serializer;

import org.apache.http.HttpEntityEnclosingRequest;

public class XmlSerializer implements Serializer {

	@Override
	public void serialize(Request request, HttpEntityEnclosingRequest httpRequest) throws Exception {
		
	}

}
