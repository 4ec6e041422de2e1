/*
 * Lists VM sizes, each with a display name, units, CPU count, memory in megabytes and storage in
 * gigabytes. getByName resolves through a map keyed by the uppercased display name, built once in
 * the static block. getByCpuAndMemory instead needs an exact match on both CPU count and memory.
 */
package com.ixveria.commons.bean.shape;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * Defines a physical Shape of VM (CPUs/RAM).
 */
public enum Shape {
    MICRO("MICRO", 0.2, 1, 512, 20),
    MINI("MINI", 0.4, 1, 1024, 20),
    SMALL("SMALL", 0.6, 1, 1740, 20),
    MEDIUM("MEDIUM", 1, 2, 3840, 20),
    LARGE("LARGE", 1.5, 2, 7680, 50),
    XL("XL", 2, 4, 7680, 50),
    /**
     * From here on the display names differ from the constant names, so getByName("2XL") finds XL2
     * while getByName("XL2") returns null.
     */
    XL2("2XL", 3, 4, 15360, 50),
    XL3("3XL", 4, 8, 15360, 50),
    XL4("4XL", 6, 6, 23552, 50),
    XL5("5XL", 8, 8, 30720, 100),
    XL6("6XL", 12, 8,47104, 100),
    XL7("7XL", 16,8, 61440, 200),
    XL8("8XL", 24, 8,94208, 200),
    /**
     * All sizes are zero, so getByCpuAndMemory(0, 0) returns CUSTOM.
     */
    CUSTOM("CUSTOM", 0, 0, 0, 0);

    private static Map<String, Shape> shapeMap = new HashMap<>();

    static {
        for (Shape shape : values()) {
            shapeMap.put(shape.getName().toUpperCase(), shape);
        }
    }

    final String name;
    final double units;
    final int cpuCount;
    final int memory;
    final int storageGb;

    Shape(String name, double units, int cpuCount, int memory, int storageGb) {
        this.name = name;
        this.units = units;
        this.cpuCount = cpuCount;
        this.memory = memory;
        this.storageGb = storageGb;
    }

    public static Shape getByName(String value) {
        if (StringUtils.isNotBlank(value)) {
            return shapeMap.get(value.toUpperCase());
        }

        return null;
    }

    /**
     * Returns the first exact match in declaration order, or null; LARGE and XL share 7680 MB but
     * differ in CPU count, so each pair still maps to one shape.
     */
    public static Shape getByCpuAndMemory(int cpuCount, int memory) {
        Shape result = null;
        for (Shape shape : Shape.values()) {
            if (cpuCount == shape.getCPUCount() && memory == shape.getMemory()) {
                result = shape;
                break;
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public int getCPUCount() {
        return cpuCount;
    }

    /**
     * Compares memory only, so LARGE.isLessThan(XL) is false because both have 7680 MB.
     */
    public boolean isLessThan(Shape shape) {
        Assert.notNull(shape, "Shape to ");
        return this.memory < shape.memory;
    }

    public String getDescription() {
        StringBuilder sb = new StringBuilder(40);
        sb.append(this.cpuCount).append(" vCPU ");

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        // Converts megabytes to gigabytes with at most two decimals in the default locale; SMALL's
        // 1740 MB prints as "1.7", giving "1 vCPU 1.7 GB RAM", and MEDIUM's 3840 MB prints as
        // "3.75".
        String mem = nf.format(this.memory / 1024d);
        sb.append(mem).append(" GB RAM");

        return sb.toString();
    }

    public int getMemory() {
        return memory;
    }

    public int getStorageGb() {
        return storageGb;
    }
}
