/*
 * One check with no arguments or result; the implementations here report failure by throwing
 * ParameterException.
 */
package com.ixveria.cli.validator.handler;

public interface IParameterHandler {
    void handle();
}
