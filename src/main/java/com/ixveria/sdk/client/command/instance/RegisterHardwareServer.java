/*
 * Request for the registerHardwareServer API method. It registers one instance by zone, project,
 * ownership, cost center and location, with its hardware figures and a dateToStart. All thirteen
 * instance fields are final and set once in the constructor, and RegisterHardwareServerResult is
 * its result type.
 */
package com.ixveria.sdk.client.command.instance;

import com.ixveria.sdk.client.command.BaseCommand;

import java.math.BigDecimal;
import java.util.Date;

public class RegisterHardwareServer extends BaseCommand<RegisterHardwareServerResult>{
    public static final String API_METHOD_NAME = "registerHardwareServer";

    private final String zone;
    private final String project;
    private final String ownership;
    private final String instanceId;
    private final String costCenter;
    private final String location;
    /**
     * These figures are boxed types, so any of them may be null. Here serverUsage comes before
     * unitsCount, the reverse of ModifyHardwareServer's parameter order.
     */
    private final Integer cpuCount;
    private final Integer memorySize;
    private final Integer hddSpace;
    private final Integer serverUsage;
    private final Integer unitsCount;
    private final BigDecimal workingPower;
    /**
     * Stored as given; it may be null, and nothing here checks it or compares it with the current
     * time.
     */
    private final Date dateToStart;

    /**
     * Thirteen positional arguments. The six strings (zone through location) and the four Integers
     * (cpuCount through unitsCount) can be reordered by mistake without a compile error, so
     * callers must follow this exact order.
     */
    public RegisterHardwareServer(String zone, String project, String ownership,
                                  String instanceId, String costCenter, String location, Integer cpuCount,
                                  Integer memorySize, Integer hddSpace, Integer serverUsage, Integer unitsCount,
                                  BigDecimal workingPower, Date dateToStart) {
        super(RegisterHardwareServerResult.class);
        this.zone = zone;
        this.project = project;
        this.ownership = ownership;
        this.instanceId = instanceId;
        this.costCenter = costCenter;
        this.location = location;
        this.cpuCount = cpuCount;
        this.memorySize = memorySize;
        this.hddSpace = hddSpace;
        this.serverUsage = serverUsage;
        this.unitsCount = unitsCount;
        this.workingPower = workingPower;
        this.dateToStart = dateToStart;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public String getLocation() {
        return location;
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

    public Integer getServerUsage() {
        return serverUsage;
    }

    public Integer getUnitsCount() {
        return unitsCount;
    }

    public BigDecimal getWorkingPower() {
        return workingPower;
    }

    public Date getDateToStart() {
        return dateToStart;
    }

    @Override
    public String getMethodName() {
        // Returns API_METHOD_NAME, the same constant other code can read without an instance.
        return API_METHOD_NAME;
    }

}
