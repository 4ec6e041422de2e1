/*
 * Request for the modifyHardwareServer API method, giving cpuCount, memorySize, hddSpace,
 * unitsCount, workingPower, serverUsage and location for one instance. It carries no zone or
 * project, unlike RegisterHardwareServer, and is bound to ModifyHardwareServerResult.
 */
package com.ixveria.sdk.client.command.instance;

import com.ixveria.sdk.client.command.BaseCommand;

import java.math.BigDecimal;

public class ModifyHardwareServer extends BaseCommand<ModifyHardwareServerResult>{
    public static final String API_METHOD_NAME = "modifyHardwareServer";

    private final String instanceId;
    /**
     * These are boxed Integer and BigDecimal values rather than primitives, so each may be null;
     * nothing in this class checks or defaults them.
     */
    private final Integer cpuCount;
    private final Integer memorySize;
    private final Integer hddSpace;
    private final Integer unitsCount;
    private final Integer serverUsage;
    private final BigDecimal workingPower;
    private final String location;

    /**
     * The four leading Integer parameters share a type, so mixing up their order still compiles.
     * Here workingPower sits between unitsCount and serverUsage, while in RegisterHardwareServer
     * it follows both.
     */
    public ModifyHardwareServer(String instanceId, Integer cpuCount, Integer memorySize, Integer hddSpace,
                                Integer unitsCount, BigDecimal workingPower, Integer serverUsage, String location) {
        super(ModifyHardwareServerResult.class);
        this.instanceId = instanceId;
        this.cpuCount = cpuCount;
        this.memorySize = memorySize;
        this.hddSpace = hddSpace;
        this.unitsCount = unitsCount;
        this.workingPower = workingPower;
        this.serverUsage = serverUsage;
        this.location = location;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Integer getCpuCount() {
        return cpuCount;
    }

    public Integer getMemorySize() {
        return memorySize;
    }

    public Integer getHddSpace() {
        return hddSpace;
    }

    public Integer getUnitsCount() {
        return unitsCount;
    }

    public BigDecimal getWorkingPower() {
        return workingPower;
    }

    public Integer getServerUsage() {
        return serverUsage;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String getMethodName() {
        return API_METHOD_NAME;
    }
}
