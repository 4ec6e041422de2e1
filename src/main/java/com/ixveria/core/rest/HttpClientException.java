package com.ixveria.core.rest;

/**
 * Failure of the REST client while building, signing or running a request.
 */
public class HttpClientException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpClientException(String aMessage) {
        super(aMessage);
    }

    public HttpClientException(Throwable aCause) {
        super(aCause);
    }
}
