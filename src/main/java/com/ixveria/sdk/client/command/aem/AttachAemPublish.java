/*
 * Command for the attachAemPublish method: zone and project go to the ManageAem constructor, and
 * getMethodName returns the fixed API_METHOD_NAME constant.
 */
package com.ixveria.sdk.client.command.aem;

@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
public class AttachAemPublish extends ManageAem {

    public static final String API_METHOD_NAME = "attachAemPublish";

    public AttachAemPublish(String zone, String project) {
        super(zone, project);
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
