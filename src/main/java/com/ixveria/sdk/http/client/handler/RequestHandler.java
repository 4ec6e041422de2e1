package com.ixveria.sdk.http.client.handler;

import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

public interface RequestHandler {

    /**
     * Runs after the body has been set and before the request is sent, so an implementation can
     * read the body (e.g. to sign it) and add headers.
     */
    void process(HttpRequest request, HttpContext context) throws Exception;

}
