package com.ixveria.sdk.http.client.handler;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;

public interface ResponseHandler {

    /**
     * Runs before the response is deserialized. Implementations reject a response by throwing.
     */
    void process(HttpHost httpHost, HttpResponse httpResponse) throws Exception;

}
