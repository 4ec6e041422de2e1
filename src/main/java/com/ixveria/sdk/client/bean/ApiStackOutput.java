package com.ixveria.sdk.client.bean;

/**
 * An output of an AWS stack: key, value and description.
 */
public class ApiStackOutput {
    private String outputKey;
    private String outputValue;
    private String description;

    public String getOutputKey() {
        return outputKey;
    }

    public String getOutputValue() {
        return outputValue;
    }

    public String getDescription() {
        return description;
    }
}
