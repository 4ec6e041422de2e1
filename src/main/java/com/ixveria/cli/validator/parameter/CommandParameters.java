/*
 * Static factories that take the value first and the names as varargs, then call the constructors
 * in names-then-value order.
 */
package com.ixveria.cli.validator.parameter;

public class CommandParameters {

    public static <T> CommandParameter<T> param(T value, String... names) {
        return new CommandParameter<>(names, value);
    }

    public static StringParameter stringParam(String value, String... names) {
        return new StringParameter(names, value);
    }

    public static IntegerParameter integerParam(Integer value, String... names) {
        return new IntegerParameter(names, value);
    }

}
