package com.ixveria.core.rest;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * REST client as seen by an {@link AbstractRestTask}.
 */
public interface IRestClient {

    /**
     * Aligns the signer's clock with the server's; called when the server reports
     * RequestTimeTooSkewed.
     */
    void adjustTime();

    /**
     * Sends the request and returns the response; the caller consumes the entity.
     *
     * @throws IOException on connection or protocol failure, e.g. HttpHostConnectException or
     *             UnknownHostException
     */
    HttpResponse executeMethod(HttpRequestBase aMethod) throws IOException;

    /**
     * @return the signer that dates and signs the requests
     */
    RestSigner getSigner();

    /**
     * Signs the request in place.
     */
    void createSignedURL(HttpRequestBase aMethod) throws HttpClientException;
}
