package com.ixveria.core.rest;

/**
 * Http Client Retry Policy.
 * When you define new method implementation - you need to implement this interface
 */
public interface IHttpRetryPolicy {

	/**
	 * Get current number of 'Max Retry Count' parameter.
	 * @return Max retry count
	 */
	public int getMaxRetryCount();

	/**
	 * Check if we accept new retry operation on this http (rest) method.
	 * This method needs to be call before calling actual execution method to
	 * test state of connection.
	 * If a retry count is reach maximum -> then we don't need to accept it further and wrap it
	 * with an exception and return to the caller immediately. Note that we need to implement (if not yet)
	 * the abort method in the subclass to make sure connection will be destroyed after the exception occurred
	 * @return
	 * 		true if 'retry count' + 1 < 'max retry count'
	 *      false otherwise
	 */
	boolean acceptRetry();

	/**
	 * Set number of retry.
	 * Note that the first time we make connection is not 'retry'
	 * @return false when the method is aborted or the current number of retry>maximum retry count
	 */
	public boolean retry();

	/**
	 * Is rebuild signature for this http method (when retrying)
	 */
	public boolean isRebuildSignature();
}
