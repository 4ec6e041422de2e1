package com.ixveria.core.rest;

import org.apache.http.client.methods.HttpPut;

/**
 * Http put method.
 */
public class RestPutMethod extends HttpPut implements IHttpRetryPolicy {

    /**
     * fRetryCount starts at 0, since the first request is not a retry.
     */
    protected int fMaxRetryCount;
    protected int fRetryCount;
    protected boolean fRebuildSignature;

    /**
     * Constructor
     * @param url           The URI under which the resource (file/directory) will be stored
     * @param retryCount    max retry count
     */
    public RestPutMethod(String url, int retryCount, boolean rebuildSignature) {
        super(url);
        fMaxRetryCount = retryCount;
        fRetryCount = 0;
        fRebuildSignature=rebuildSignature;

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
     * Check if we accept new retry operation on this http (rest) method
     *
     * @return true if 'retry count' + 1 < 'max retry count'
     */
    public boolean acceptRetry() {
        // With max 3 this accepts only at counts 0 and 1; a max of 0 or 1 never accepts.
        return (fRetryCount + 1) < fMaxRetryCount;
    }

    /**
     * Set number of retry.
     * Note that the first attempt is not counted as a retry
     *
     * @return false when the method is aborted or the current number of retry > maximum retry count
     */
    public boolean retry() {
        // The count rises before the test, so max 3 gives three true results, then false; abort
        // makes it false.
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
