package com.ixveria.sdk.http.client;

import com.ixveria.sdk.http.client.handler.RequestHandler;
import com.ixveria.sdk.http.client.handler.ResponseHandler;
import com.ixveria.sdk.http.client.serialization.Deserializer;
import com.ixveria.sdk.http.client.serialization.Serializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent builder of {@link Request}. Handlers are kept in the order of the with(..) calls.
 */
public class RequestBuilder {

    private Object data;
    private String uri;
    private Serializer serializer;
    private Deserializer deserializer;
    private final List<RequestHandler> requestHandlers = new ArrayList<RequestHandler>();
    private final List<ResponseHandler> responseHandlers = new ArrayList<ResponseHandler>();

    /**
     * Makes the request a POST of the given data.
     */
    public RequestBuilder post(Object data) {
        this.data = data;
        return this;
    }

    /**
     * Sets the URI relative to the host the request is sent to.
     */
    public RequestBuilder toUri(String uri) {
        this.uri = uri;
        return this;
    }

    public RequestBuilder serializer(Serializer serializer) {
        this.serializer = serializer;
        return this;
    }

    public RequestBuilder deserializer(Deserializer deserializer) {
        this.deserializer = deserializer;
        return this;
    }

    public RequestBuilder with(RequestHandler requestHandler) {
        requestHandlers.add(requestHandler);
        return this;
    }

    public RequestBuilder with(ResponseHandler responseHandler) {
        responseHandlers.add(responseHandler);
        return this;
    }

    public Request create() {
        return new Request(data, uri, serializer, deserializer,
                new ArrayList<RequestHandler>(requestHandlers), new ArrayList<ResponseHandler>(responseHandlers));
    }

}
