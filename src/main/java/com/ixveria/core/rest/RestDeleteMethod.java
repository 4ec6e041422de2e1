package com.ixveria.core.rest;

import org.apache.http.client.methods.HttpDelete;

/**
 * Delete Http method
 */
public class RestDeleteMethod extends HttpDelete implements IHttpRetryPolicy {

    /**
     * fRetryCount counts retries only; the first request does not count.
     */
    protected int fMaxRetryCount;
    protected int fRetryCount;
    protected boolean fRebuildSignature;

    /**
     * Constructor
     * @param aURL          The request URL
     * @param retryCount    max retry count
     */
    public RestDeleteMethod(String aURL, int retryCount, boolean rebuildSignature) {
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
        // With max 3 this accepts while fRetryCount is 0 or 1; a max of 0 or 1 never accepts.
        return ((fRetryCount + 1) < fMaxRetryCount);
    }

    /**
     * Set number of retry.
     * Note that the first attempt is not counted as a retry
     *
     * @return false when the method is aborted or the current number of retry>maximum retry count
     */
    public boolean retry() {
        // Counts before checking, so with max 3 the third call still returns true and the fourth
        // returns false. An aborted request always gets false.
        fRetryCount++;
        return !isAborted() && (fRetryCount <= fMaxRetryCount);
    }

    /**
     * Is rebuild signature for this http method (when retrying)
     */
    public boolean isRebuildSignature() {
        return fRebuildSignature;
    }
}
