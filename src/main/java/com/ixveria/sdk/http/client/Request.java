package com.ixveria.sdk.http.client;

import com.ixveria.sdk.http.client.handler.RequestHandler;
import com.ixveria.sdk.http.client.handler.ResponseHandler;
import com.ixveria.sdk.http.client.serialization.Deserializer;
import com.ixveria.sdk.http.client.serialization.Serializer;

import java.util.List;

/**
 * A POST request as built by {@link RequestBuilder}: the data to send, the URI relative to the
 * host, the codec pair and the handlers, which run in the order they were added.
 */
public class Request {

    private final Object data;
    private final String uri;
    private final Serializer serializer;
    private final Deserializer deserializer;
    private final List<RequestHandler> requestHandlers;
    private final List<ResponseHandler> responseHandlers;

    Request(Object data, String uri, Serializer serializer, Deserializer deserializer,
            List<RequestHandler> requestHandlers, List<ResponseHandler> responseHandlers) {
        this.data = data;
        this.uri = uri;
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.requestHandlers = requestHandlers;
        this.responseHandlers = responseHandlers;
    }

    /**
     * The command or the list of commands to send.
     */
    public Object getData() {
        return data;
    }

    public String getUri() {
        return uri;
    }

    public Serializer getSerializer() {
        return serializer;
    }

    public Deserializer getDeserializer() {
        return deserializer;
    }

    public List<RequestHandler> getRequestHandlers() {
        return requestHandlers;
    }

    public List<ResponseHandler> getResponseHandlers() {
        return responseHandlers;
    }

}
