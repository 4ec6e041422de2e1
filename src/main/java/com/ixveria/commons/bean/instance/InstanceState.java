/*
 * Instance lifecycle states modelled as a class of shared constants rather than an enum, so that
 * an instance can also carry a message, as getErrorState does. Equality and hashing use only the
 * state string, so an error state with a message equals ERROR. Static helpers map power-status
 * strings to states, convert arrays or lists of states to sets of strings, and build fixed
 * groupings of active, transitional and inactive states. is and nin test membership against
 * varargs.
 */
package com.ixveria.commons.bean.instance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.validator.constraints.NotBlank;
import org.springframework.util.CollectionUtils;

public class InstanceState {
    public static final InstanceState PENDING = new InstanceState("pending");
    public static final InstanceState STARTING = new InstanceState("starting");
    public static final InstanceState REBOOTING = new InstanceState("rebooting");
    public static final InstanceState RUNNING = new InstanceState("running");
    public static final InstanceState STOPPING = new InstanceState("stopping");
    public static final InstanceState STOPPED = new InstanceState("stopped");
    public static final InstanceState TERMINATING = new InstanceState("terminating");
    public static final InstanceState TERMINATED = new InstanceState("terminated");
    public static final InstanceState ERROR = new InstanceState("error");
    public static final InstanceState MISSING = new InstanceState("missing");
    public static final InstanceState UNKNOWN = new InstanceState("unknown");
    public static final InstanceState CLONING = new InstanceState("cloning");
    public static final InstanceState SUSPENDING = new InstanceState("suspending");
    public static final InstanceState SUSPENDED = new InstanceState("suspended");
    public static final InstanceState CANCELLED = new InstanceState("cancelled");
    public static final InstanceState DISASSEMBLED = new InstanceState("disassembled");

    @NotBlank
    private String stateString;

    private String message;

    /**
     * Leaves both fields null. equals treats two null state strings as equal, and hashCode returns
     * 0 for a null one.
     */
    protected InstanceState() {
    }

    protected InstanceState(String stateString) {
        this.stateString = stateString;
    }

    protected InstanceState(String stateString, String message) {
        this.stateString = stateString;
        this.message = message;
    }

    /**
     * Creates a new instance on each call. The result is a different object from ERROR but equal
     * to it, so is(ERROR) returns true for it.
     */
    public static InstanceState getErrorState(String message) {
        return new InstanceState("error", message);
    }

    /**
     * Case-insensitive, so "poweredon" gives RUNNING. Null or any other status falls through to
     * UNKNOWN, never to null.
     */
    public static InstanceState fromVMWare(String status) {
        if ("PoweredOff".equalsIgnoreCase(status)) {
            return STOPPED;
        } else if ("PoweredOn".equalsIgnoreCase(status)) {
            return RUNNING;
        } else if ("Suspended".equalsIgnoreCase(status)) {
            return SUSPENDED;
        }
        return UNKNOWN;
    }

    /**
     * Returns null, not an empty set, for a null or empty array, and a null element throws
     * NullPointerException. Equal states collapse into one entry, so (RUNNING, RUNNING) gives the
     * single string "running".
     */
    public static Set<String> toStringSet(InstanceState... states) {
        if (ArrayUtils.isEmpty(states)) return null;

        Set<String> result = new HashSet<String>();
        for (InstanceState state : states) {
            result.add(state.getStateString());
        }
        return result;
    }

    /**
     * Returns a shallow copy of the varargs array; a null argument throws NullPointerException.
     */
    public static InstanceState[] toArray(InstanceState... states) {
        return states.clone();
    }

    /**
     * Behaves like the array overload, including returning null for a null or empty list.
     */
    public static Set<String> toStringSet(List<InstanceState> states) {
        if (CollectionUtils.isEmpty(states)) return null;
        Set<String> result = new HashSet<String>();
        for (InstanceState state : states) {
            result.add(state.getStateString());
        }
        return result;
    }

    /**
     * Builds a new array on each call, so callers may modify it freely; its order is also the
     * order in which fromStateString searches.
     */
    public static InstanceState[] values() {
        return new InstanceState[] {PENDING, STARTING, REBOOTING, RUNNING, STOPPING, STOPPED, TERMINATING,
                TERMINATED, ERROR, MISSING, UNKNOWN, CLONING, SUSPENDING, SUSPENDED, CANCELLED, DISASSEMBLED};
    }

    /**
     * The five stable states; inactiveStates is derived by removing these from values().
     */
    public static InstanceState[] onlyActiveStates() {
        return new InstanceState[] {RUNNING, REBOOTING, STOPPED, SUSPENDED, CLONING};
    }

    /**
     * The five active states plus the four transitional ones: STOPPING, STARTING, TERMINATING and
     * SUSPENDING.
     */
    public static InstanceState[] activeWithTransitionalStates() {
        return new InstanceState[] {RUNNING, STOPPED, SUSPENDED, REBOOTING,
                CLONING, STOPPING, STARTING, TERMINATING, SUSPENDING};
    }

    public static InstanceState[] inactiveStates() {
        // The states are copied into an ArrayList because the list from Arrays.asList is
        // fixed-size, and removeAll on it would throw. Removing the five active states from the
        // sixteen leaves eleven: PENDING, STARTING, STOPPING, TERMINATING, TERMINATED, ERROR,
        // MISSING, UNKNOWN, SUSPENDING, CANCELLED and DISASSEMBLED.
        List<InstanceState> elements = new ArrayList<InstanceState>(Arrays.asList(values()));
        elements.removeAll(Arrays.asList(onlyActiveStates()));
        return elements.toArray(new InstanceState[0]);
    }

    /**
     * Exact, case-sensitive linear search over values(). It returns the shared constant, so
     * "error" gives ERROR with no message, and an unmatched or null string gives null.
     */
    public static InstanceState fromStateString(String stateString) {
        InstanceState foundInstanceState = null;
        for (InstanceState instanceState : InstanceState.values()) {
            if (instanceState.stateString.equals(stateString)) {
                foundInstanceState = instanceState;
                break;
            }
        }
        return foundInstanceState;
    }

    public String getStateString() {
        return stateString;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InstanceState)) return false;

        InstanceState that = (InstanceState) o;

        // Only stateString is compared and message is ignored, so two states that differ only in
        // message are equal and hash alike.
        if (stateString != null ? !stateString.equals(that.stateString) : that.stateString != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return stateString != null ? stateString.hashCode() : 0;
    }

    /**
     * Null entries are skipped, and a null or empty argument returns false.
     */
    public boolean is(InstanceState... states) {
        if (states == null || states.length == 0) return false;
        for (InstanceState state : states) {
            if (state != null && state.equals(this)) return true;
        }
        return false;
    }

    public boolean nin(InstanceState... states) {
        // True for a null or empty argument; otherwise it is the negation of is.
        return states == null || states.length == 0 || !is(states);
    }

    @Override
    public String toString() {
        // Prints only stateString; message is left out.
        return new ToStringBuilder(this)
                .append("stateString", stateString)
                .toString();
    }
}
