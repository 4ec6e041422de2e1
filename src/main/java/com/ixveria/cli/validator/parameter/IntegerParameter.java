/*
 * Integer-valued parameter; the builder's integerInRange accepts only this type.
 */
package com.ixveria.cli.validator.parameter;

public class IntegerParameter extends CommandParameter<Integer> {

    public IntegerParameter(String[] names, Integer value) {
        super(names, value);
    }
}
