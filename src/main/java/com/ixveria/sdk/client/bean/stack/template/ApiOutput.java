package com.ixveria.sdk.client.bean.stack.template;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the CloudFormation "Outputs" section. The value may be a plain string or a
 * function such as {"Fn::GetAtt": [...]}, so it is kept as read.
 */
public class ApiOutput {

    @SerializedName("Description")
    private String description;
    @SerializedName("Value")
    private Object value;

    public String getDescription() {
        return description;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Output{" +
                "description='" + description + '\'' +
                ", value=" + value +
                '}';
    }
}
