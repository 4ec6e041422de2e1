/*
 * Turns a JSON-RPC batch response body into a list of Result objects. The request's data must be
 * the same command list that was sent. A per-call adapter types each array element by the result
 * type of the command at the same position, so results are matched by order, not by id. A bare
 * object instead of an array becomes a one-element list. Any failure, including a malformed body,
 * is rethrown as MaestroApiException.
 */
package com.ixveria.sdk.http.rpc.serialization.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ixveria.sdk.client.command.Command;
import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.http.client.Request;
import com.ixveria.sdk.http.client.serialization.Deserializer;
import com.ixveria.sdk.http.rpc.Result;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public class JsonBatchDeserializer implements Deserializer {

	@Override
	public <T> T deserialize(Request request, HttpResponse response) throws Exception {
		
		HttpEntity entity = response.getEntity();
		try {
			String data = EntityUtils.toString(entity, "UTF-8");
			@SuppressWarnings("unchecked")
			List<Command<?>> commands = (List<Command<?>>) request.getData();
			// A new Gson is built on each call because the adapter holds this request's commands.
			BatchResponse batchResponse = 
					GsonFactory.create()
						       .registerTypeAdapter(BatchResponse.class, new BatchResponseAdapter(commands))
						       .create()
						       .fromJson(data, BatchResponse.class);
			@SuppressWarnings("unchecked")
			T t = (T) batchResponse.getResults();
			return t;
		} catch (Exception e) {
			throw new MaestroApiException("Unable to deserialize response.", e);
		}
	}
	
	@SuppressWarnings("unused")
	private static class BatchResponse {
		
		private List<Result<?>> results;

		private BatchResponse(List<Result<?>> results) {
			this.results = results;
		}
		
		private List<Result<?>> getResults() {
			return results;
		}
	}
	
	private static class BatchResponseAdapter implements com.google.gson.JsonDeserializer<BatchResponse> {

		private final List<Command<?>> commands;

		public BatchResponseAdapter(List<Command<?>> commands) {
			this.commands = commands;
		}

		@Override
		public BatchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			
			if (json.isJsonArray()) {
					JsonArray jsonArray = (JsonArray) json;
					@SuppressWarnings("unchecked")
					List<Result<?>> results = new ArrayList(jsonArray.size());
					int i = 0;
					// each element is typed by the result type of the command at the same position
					for (JsonElement jsonElement : jsonArray) {
						// ParameterizedTypeImpl builds Result<X> at runtime so that Gson decodes
						// the payload into X. If the array has more elements than there are
						// commands, get throws IndexOutOfBoundsException, and the outer catch
						// wraps it.
						Result<?> result = context.deserialize(jsonElement, ParameterizedTypeImpl.make(Result.class, new Type[] {commands.get(i++).getResultType()}, null));
						results.add(result);
					}
					return new BatchResponse(results);
			} else if (json.isJsonObject()) {
				// No per-command type applies here, so the payload is decoded as Object and Gson
				// yields maps, lists, strings, numbers or booleans.
				Result<Object> result = context.deserialize(json, ParameterizedTypeImpl.make(Result.class, new Type[] {Object.class}, null));
				return new BatchResponse(Arrays.asList(result));
				
			} else {
				throw new JsonParseException("Unexpected response. Array or object was expected.");
			}
		}
	}
}
