package com.ixveria.core.rest;

/**
 * REST template.
 * This interface needs to be implemented by object wanna process asynchronous http request
 */
public interface IRestTemplate {

	/**
	 * Do error
	 * @param errorTask the failed task
	 */
	void onError(AbstractRestTask errorTask);

	/**
	 * On task done.
	 * @param doneTask the finished task
	 */
	void onDone(AbstractRestTask doneTask);
}
