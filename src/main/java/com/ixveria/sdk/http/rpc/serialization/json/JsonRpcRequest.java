package com.ixveria.sdk.http.rpc.serialization.json;

/**
 * A JSON-RPC 2.0 request. Gson writes its fields in this order, so they are the wire format:
 * {"jsonrpc":"2.0","id":..,"method":..,"params":{..}}.
 */
public class JsonRpcRequest {

	private final String jsonrpc = "2.0";
	private final int id;
	private final String method;
	private final Object params;

	public JsonRpcRequest(int id, String method, Object params) {
		this.id = id;
		this.method = method;
		this.params = params;
	}
}
