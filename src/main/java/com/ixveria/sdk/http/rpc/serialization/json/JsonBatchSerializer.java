/*
 * Writes a list of commands as a JSON-RPC batch. Each command becomes a request whose method is
 * the command's method name and whose params are the command itself. Null data leaves the HTTP
 * request without a body.
 */
package com.ixveria.sdk.http.rpc.serialization.json;

import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.http.client.Request;
import com.ixveria.sdk.http.client.serialization.Serializer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.entity.StringEntity;

public class JsonBatchSerializer implements Serializer {

	@Override
	public void serialize(Request request, HttpEntityEnclosingRequest httpRequest) throws Exception {

		if (request.getData() == null) {
			return;
		}
		
		@SuppressWarnings("unchecked")
		List<Command<?>> commands = (List<Command<?>>) request.getData();
		List<JsonRpcRequest> rpcRequests = new ArrayList<JsonRpcRequest>(commands.size());
		// Ids are assigned in list order starting from 1, so three commands get ids 1, 2 and 3.
		int i = 1;
		for (Command<?> command : commands) {
			try {
				JsonRpcRequest rpcRequest = new JsonRpcRequest(i++, command.getMethodName(), command);
				rpcRequests.add(rpcRequest);
			} catch (Throwable e) {
				throw new Exception("Unable to serialize rpc request data.", e);
			}
		}
		httpRequest.setEntity(new StringEntity(GsonFactory.create().create().toJson(rpcRequests)));
	}

}
