/*
 * Defines the three actions a user schedule can take on instances. Each constant fixes the state
 * it aims at, a set of instance states, the API method name taken from ApiMethod, a description, a
 * set of audit event types and two status words. Callers turn text into a constant with parse and
 * then read these values through the getters. getValidAuditTypesAsString returns the audit types
 * as their toString text.
 */
package com.ixveria.commons.bean.userschedule;

import com.google.common.collect.Sets;
import com.ixveria.commons.bean.api.ApiMethod;
import com.ixveria.commons.bean.audit.AuditEventType;
import com.ixveria.commons.bean.instance.InstanceState;

import java.util.HashSet;
import java.util.Set;

public enum UserScheduleAction {

    /**
     * All three state sets contain PENDING. Each set is a mutable HashSet built by Guava's
     * Sets.newHashSet, and it is shared by everyone who holds the constant.
     */
    START(InstanceState.RUNNING, Sets.newHashSet(new InstanceState[]{InstanceState.STARTING, InstanceState.RUNNING, InstanceState.PENDING}), ApiMethod.START_INSTANCE.getMethodName(), "Start instances", Sets.newHashSet(new AuditEventType[]{AuditEventType.START_INSTANCE_COMMAND, AuditEventType.REBOOT_INSTANCE_COMMAND, AuditEventType.RUN_INSTANCE_COMMAND, AuditEventType.INSTANCE_STARTED}), "started", "not available"),
    STOP(InstanceState.STOPPED, Sets.newHashSet(new InstanceState[]{InstanceState.STOPPING, InstanceState.STOPPED, InstanceState.PENDING}), ApiMethod.STOP_INSTANCE.getMethodName(), "Stop instances", Sets.newHashSet(new AuditEventType[]{AuditEventType.STOP_INSTANCE_COMMAND, AuditEventType.INSTANCE_STOPPED}), "stopped", "not stopped"),
    /**
     * SUSPEND differs from the other two because its sets also hold the stop states and stop
     * events, so STOPPING, STOPPED, STOP_INSTANCE_COMMAND and INSTANCE_STOPPED count for it as
     * well.
     */
    SUSPEND(InstanceState.SUSPENDED, Sets.newHashSet(new InstanceState[]{InstanceState.SUSPENDING, InstanceState.SUSPENDED, InstanceState.PENDING, InstanceState.STOPPING, InstanceState.STOPPED}), ApiMethod.SUSPEND_INSTANCE.getMethodName(), "Suspend instances", Sets.newHashSet(new AuditEventType[]{AuditEventType.SUSPEND_INSTANCE_COMMAND, AuditEventType.INSTANCE_SUSPENDED, AuditEventType.STOP_INSTANCE_COMMAND, AuditEventType.INSTANCE_STOPPED}), "suspended", "not suspended");

    private InstanceState targetState;
    private Set<InstanceState> validStates;
    private String actionName;
    private String description;
    private Set<AuditEventType> validAuditTypes;
    private String action;
    private String invalidState;

    UserScheduleAction(InstanceState targetState, Set<InstanceState> validStates, String actionName, String description, Set<AuditEventType> validAuditTypes, String action, String invalidState) {
        this.targetState = targetState;
        this.validStates = validStates;
        this.actionName = actionName;
        this.description = description;
        this.validAuditTypes = validAuditTypes;
        this.action = action;
        this.invalidState = invalidState;
    }

    /**
     * Matches without regard to case by upper-casing the text before Enum.valueOf, so "stop" and
     * "Stop" both give STOP. Any failure, such as an unknown name like "pause" or a null argument,
     * is caught and turned into null, so callers must check for null.
     */
    public static UserScheduleAction parse(String string) {
        try {
            return UserScheduleAction.valueOf(string.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }

    public InstanceState getTargetState() {
        return targetState;
    }

    /**
     * Returns the stored set itself rather than a copy, so adding to it or removing from it
     * changes the constant for every caller.
     */
    public Set<InstanceState> getValidStates() {
        return validStates;
    }

    public String getActionName() {
        return actionName;
    }

    public String getDescription() {
        return description;
    }

    public String getAction() {
        return action;
    }

    public String getInvalidState() {
        return invalidState;
    }

    public Set<AuditEventType> getValidAuditTypes() {
        return validAuditTypes;
    }

    /**
     * Builds a fresh set from each type's toString on every call, so the caller may change the
     * result without touching validAuditTypes.
     */
    public Set<String> getValidAuditTypesAsString() {
        return convertTypes(validAuditTypes);
    }

    private Set<String> convertTypes(Set<AuditEventType> eventTypes) {
        Set<String> types = new HashSet<String>();
        for (AuditEventType eventType : eventTypes) {
            types.add(eventType.toString());
        }
        return types;
    }

}
