package com.ixveria.core.rest;

import org.apache.http.client.methods.HttpGet;

/**
 * Http GET method.
 */
public class RestGetMethod extends HttpGet implements IHttpRetryPolicy {

    /**
     * fMaxRetryCount bounds both checks; fRetryCount starts at 0 because the first request is not
     * a retry.
     */
    protected int fMaxRetryCount;
    protected int fRetryCount;
    protected boolean fRebuildSignature;

    /**
     * Constructor
     *
     */
    public RestGetMethod() {
    }

    /**
     * Constructor
     * @param aURL    The request URL
     * @param retryCount    max retry count
     */
    public RestGetMethod(String aURL, int retryCount, boolean rebuildSignature) {
        super(aURL);
        fMaxRetryCount = retryCount;
        fRetryCount = 0;
        fRebuildSignature = rebuildSignature;
    }

    /**
     * Get max retry count
     *
     * @return Max retry count
     */
    public int getMaxRetryCount() {
        return fMaxRetryCount;
    }

    /**
     * Check if we accept new retry operation on this http (rest) method.
     * This method needs to be call before calling actual execution method to
     * test state of connection.
     * If a retry count is reach maximum -> then we don't need to accept it further and wrap it
     * with an exception and return to the caller immediately. Note that we need to implement (if not yet)
     * the abort method in the subclass to make sure connection will be destroyed after the exception occurred
     *
     * @return true if 'retry count' + 1 < 'max retry count'
     */
    public boolean acceptRetry() {
        // With max 3 this is true for counts 0 and 1 and false from 2; max 0 or 1 never accepts.
        return (fRetryCount + 1) < fMaxRetryCount;
    }

    /**
     * Set number of retry.
     * Note that the first attempt is not counted as a retry
     *
     * @return false when the method is aborted or the current number of retry>maximum retry count
     */
    public boolean retry() {
        // Increments first, so with max 3 calls one to three return true and the fourth returns
        // false; abort makes it false at once.
        fRetryCount++;
        return !isAborted() && fRetryCount <= fMaxRetryCount;
    }

    /**
     * Is rebuild signature for this http method (when retrying)
     */
    public boolean isRebuildSignature() {
        return fRebuildSignature;
    }
}
