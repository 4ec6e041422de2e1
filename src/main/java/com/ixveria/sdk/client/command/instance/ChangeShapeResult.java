/*
 * Response of changeShape: the instance id, the from and to shapes, and an inProgress flag. No
 * field is assigned here, so inProgress reads false and the strings read null until filled.
 */
package com.ixveria.sdk.client.command.instance;

public class ChangeShapeResult {
    private String instanceId;
    private String fromShape;
    private String toShape;
    private boolean inProgress;

    public String getInstanceId() {
        return instanceId;
    }

    public String getFromShape() {
        return fromShape;
    }

    public String getToShape() {
        return toShape;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
