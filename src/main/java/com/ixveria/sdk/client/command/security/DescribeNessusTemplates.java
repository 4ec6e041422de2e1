/*
 * Command asking for Nessus templates by zone and type. It is typed to return
 * DescribeNessusTemplatesResult and uses the describeNessusTemplates method name.
 */
package com.ixveria.sdk.client.command.security;

import com.ixveria.sdk.client.command.BaseCommand;

public class DescribeNessusTemplates extends BaseCommand<DescribeNessusTemplatesResult> {
    public static final String API_METHOD_NAME = "describeNessusTemplates";
    private String zone;
    private String type;

    /**
     * The first argument is named region, but it is stored as zone and read back through getZone.
     */
    public DescribeNessusTemplates(String region,String type) {
        super(DescribeNessusTemplatesResult.class);
        this.zone=region;
        this.type = type;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }

    public String getZone(){
        return this.zone;
    }

    public String getType(){
        return this.type;
    }
}
