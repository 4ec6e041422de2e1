/*
 * Decodes a single JSON-RPC response body, read as UTF-8, into a Result that holds both the result
 * member and the error member. The request's data must be the Command that was sent, because its
 * result type decides how Gson decodes the result member. Any failure is rethrown as
 * MaestroApiException.
 */
package com.ixveria.sdk.http.rpc.serialization.json;

import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.http.client.Request;
import com.ixveria.sdk.http.client.serialization.Deserializer;
import com.ixveria.sdk.http.rpc.Result;

import java.lang.reflect.Type;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public class JsonDeserializer implements Deserializer {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T deserialize(Request request, HttpResponse response) throws MaestroApiException {
		HttpEntity entity = response.getEntity();
		try {
			String data = EntityUtils.toString(entity, "UTF-8");
			@SuppressWarnings("unchecked")
			JsonRpcResponse<T> rpcResponse =  (JsonRpcResponse<T>) GsonFactory.create()
																	  		   .create()
																               .fromJson(data, 
																            		   	 ParameterizedTypeImpl.make(JsonRpcResponse.class, new Type[] { ((Command) request.getData()).getResultType() }, null));
			com.ixveria.sdk.client.bean.Error error = rpcResponse.getError();
			T result = rpcResponse.getResult();
			return (T) new Result<>(result, error);
		} catch (Exception e) {
			throw new MaestroApiException("Unable to deserialize response.", e);
		}
	}
}
