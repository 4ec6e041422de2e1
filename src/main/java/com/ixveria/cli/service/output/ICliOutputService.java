/*
 * Output contract for commands: render an error, a success message, a result collection in a
 * built-in view, or a result collection with a template the caller names.
 */
package com.ixveria.cli.service.output;

import com.ixveria.sdk.client.exception.MaestroApiException;

import java.util.Collection;
import java.util.List;

public interface ICliOutputService {

    void printError(String errorViewName, MaestroApiException e);

    <T> void printResult(String commandName, Collection<T> beans, List<String> filters, boolean isFull, boolean onlyNames);

    <T> void printCustomResult(String commandName, Collection<T> beans, List<String> filters, String ftl);

    void printSuccess(String successViewName, String message);
}
