/*
 * Read-only shape with a name, a CPU count and memory in megabytes; both ints read as 0 when
 * unset.
 */
package com.ixveria.sdk.client.bean;

public class ApiShape {
    private String name;
    private int cpu;
    private int memoryMb;

    public String getName() {
        return name;
    }

    public int getCpu() {
        return cpu;
    }

    public int getMemoryMb() {
        return memoryMb;
    }
}
