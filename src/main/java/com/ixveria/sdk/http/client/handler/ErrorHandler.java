/*
 * Declares a single-method contract that takes an RPC Result and may throw MaestroApiException.
 */
package com.ixveria.sdk.http.client.handler;

import com.ixveria.sdk.client.exception.MaestroApiException;
import com.ixveria.sdk.http.rpc.Result;

public interface ErrorHandler {

    int MAINTENANCE_MODE = 20011;

    /**
     * Implementations receive results of any payload type, since the wildcard ignores the payload.
     */
    void process(Result<?> result) throws MaestroApiException;

}
