package com.ixveria.core.rest;

import org.apache.http.client.methods.HttpHead;

/**
 * HTTP Head method.
 */
public class RestHeadMethod extends HttpHead implements IHttpRetryPolicy {

    /**
     * fRetryCount starts at 0; only attempts after the first are counted.
     */
    protected int fMaxRetryCount;
    protected int fRetryCount;
    protected boolean fRebuildSignature;

    /**
     * Constructor
     *
     * @param aURL       The URI under which the head request will be constructed
     * @param retryCount max retry count
     */
    public RestHeadMethod(String aURL, int retryCount, boolean rebuildSignature) {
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
     * Check if we accept new retry operation on this http (rest) method
     *
     * @return true if 'retry count' + 1 < 'max retry count'
     */
    public boolean acceptRetry() {
        // With max 3 this accepts at counts 0 and 1 only; a max of 0 or 1 never accepts.
        return (fRetryCount + 1) < fMaxRetryCount;
    }

    /**
     * Set number of retry.
     * Note that the first attempt is not counted as a retry
     *
     * @return false when the method is aborted or the current number of retry>maximum retry count
     */
    public boolean retry() {
        // The count rises before the test, so max 3 allows three true results; an aborted request
        // always yields false.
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
