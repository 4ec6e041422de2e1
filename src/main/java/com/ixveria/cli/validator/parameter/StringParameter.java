/*
 * String-valued parameter, the type the builder's one-of checks take.
 */
package com.ixveria.cli.validator.parameter;

public class StringParameter extends CommandParameter<String> {

    public StringParameter(String[] names, String value) {
        super(names, value);
    }
}
