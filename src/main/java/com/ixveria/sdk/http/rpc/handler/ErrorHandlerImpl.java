/*
 * Turns an RPC-level error carried in a Result into a typed exception, and does nothing for
 * results without an error.
 */
package com.ixveria.sdk.http.rpc.handler;

import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.client.exception.MaestroExecutionException;
import com.ixveria.sdk.client.exception.MaintenanceInProgressException;
import com.ixveria.sdk.client.exception.RegionUnderMaintenanceException;
import com.ixveria.sdk.http.client.handler.ErrorHandler;
import com.ixveria.sdk.http.rpc.Result;

public class ErrorHandlerImpl implements ErrorHandler {

  @Override
  public void process(Result<?> response) throws MaestroApiException {

    // Without this check, a successful call would fail on the null error in the switch below.
    if (response.getError() == null) {
      return;
    }

    // Two codes map to maintenance exceptions. Every other code becomes a generic execution error
    // that keeps the whole error object.
    switch (response.getError().getCode()) {

      case MAINTENANCE_MODE:
        throw new MaintenanceInProgressException(response.getError().getMessage());

      // Code 20012 signals a region under maintenance rather than a general maintenance mode.
      case 20012:
        throw new RegionUnderMaintenanceException(response.getError().getMessage());

      default:
        throw new MaestroExecutionException("Execution error. code=" + response.getError().getCode()
            + ", message='" + response.getError().getMessage() + "'", response.getError());
    }

  }

}
