/*
 * Immutable pair of an RPC call's result value and its error.
 */
package com.ixveria.sdk.http.rpc;

public class Result<T> {

  private final T result;

  /**
   * Read by ErrorHandlerImpl, where null means the call succeeded.
   */
  private final com.ixveria.sdk.client.bean.Error error;

  public Result(T result, com.ixveria.sdk.client.bean.Error error) {
    this.result = result;
    this.error = error;
  }

  public T getResult() {
    return result;
  }

  public com.ixveria.sdk.client.bean.Error getError() {
    return error;
  }

}
