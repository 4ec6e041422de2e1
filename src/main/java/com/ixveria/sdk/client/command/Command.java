/*
 * Contract for commands: each reports its result class and its method name.
 */
package com.ixveria.sdk.client.command;

@SuppressWarnings("UnusedDeclaration")
public interface Command<R> {
    Class<R> getResultType();

    String getMethodName();
}
