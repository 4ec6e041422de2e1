/*
 * Holds the jsonrpc, id, result and error members of a JSON-RPC response; Gson fills the fields by
 * reflection, and callers read them through the getters.
 */
package com.ixveria.sdk.http.rpc.serialization.json;

public class JsonRpcResponse<T> {
	
	private String jsonrpc;
	private int id;
	private T result;
	private com.ixveria.sdk.client.bean.Error error;
	
	public int getId() {
		return id;
	}

	public T getResult() {
		return result;
	}

	public com.ixveria.sdk.client.bean.Error getError() {
		return error;
	}

	public String getJsonrpc() {
		return jsonrpc;
	}
}
