/*
 * Writes one command as a JSON-RPC request whose method is the command's method name and whose
 * params are the command object. With null data, no body is set.
 */
package com.ixveria.sdk.http.rpc.serialization.json;

import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.http.client.Request;
import com.ixveria.sdk.http.client.serialization.Serializer;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.entity.StringEntity;

public class JsonSerializer implements Serializer {

	@Override
	public void serialize(Request request, HttpEntityEnclosingRequest httpRequest) throws Exception {
		if (request.getData() == null) {
			return;
		}
		
		try {
			// The id is fixed at 1, since each call sends only one request.
			JsonRpcRequest rpcRequest = new JsonRpcRequest(1, ((Command<?>) request.getData()).getMethodName(), request.getData());
			httpRequest.setEntity(new StringEntity(GsonFactory.create().create().toJson(rpcRequest)));
		} catch (Throwable e) {
			throw new Exception("Unable to serialize rpc request data.", e);
		}
	}
}
