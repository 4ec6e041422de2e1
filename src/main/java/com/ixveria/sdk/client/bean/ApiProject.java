/*
 * Read-only description of a project: pmcCode, name, zone, allowed shape names, contact lists,
 * creation and size limits, activation state and dates, and a default VLAN id. No setters or
 * constructor exist, so every field keeps its Java default (null, 0 or false) until populated
 * reflectively. Getters return the stored references directly.
 */
package com.ixveria.sdk.client.bean;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class ApiProject {
    private String pmcCode;
    private String name;
    private String zone;
    private Set<String> shapes;
    private List<String> primaryContacts;
    private List<String> secondaryContacts;
    /**
     * These limits are primitive ints, so an unset limit reads as 0, not null, and a caller cannot
     * tell an absent limit from a zero one.
     */
    private int instanceCreationIntervalCount;
    private int instanceCreationIntervalHours;
    private int volumeCreationIntervalCount;
    private int volumeCreationIntervalHours;
    private int maxVolumeSizeGb;
    private int maxCheckpointsPerInstance;
    /**
     * Primitive boolean, so an unset flag reads as false, as do autoConfigurationDisabled and
     * defaultForCommonCosts below.
     */
    private boolean active;
    /**
     * The dates are mutable java.util.Date objects returned as is, so a caller that changes one
     * changes the value held here.
     */
    private Date activationDate;
    private Date deactivationDate;
    private boolean autoConfigurationDisabled;
    private String defaultVlanId;
    private boolean defaultForCommonCosts;

    public String getDefaultVlanId() {
        return defaultVlanId;
    }

    public String getName() {
        return name;
    }

    public String getZone() {
        return zone;
    }

    public Set<String> getShapes() {
        return shapes;
    }

    public List<String> getPrimaryContacts() {
        return primaryContacts;
    }

    public List<String> getSecondaryContacts() {
        return secondaryContacts;
    }

    public int getInstanceCreationIntervalCount() {
        return instanceCreationIntervalCount;
    }

    public int getInstanceCreationIntervalHours() {
        return instanceCreationIntervalHours;
    }

    public int getVolumeCreationIntervalCount() {
        return volumeCreationIntervalCount;
    }

    public int getVolumeCreationIntervalHours() {
        return volumeCreationIntervalHours;
    }

    public int getMaxVolumeSizeGb() {
        return maxVolumeSizeGb;
    }

    public int getMaxCheckpointsPerInstance() {
        return maxCheckpointsPerInstance;
    }

    public boolean isActive() {
        return active;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public Date getDeactivationDate() {
        return deactivationDate;
    }

    public boolean isAutoConfigurationDisabled() {
        return autoConfigurationDisabled;
    }

	public String getPmcCode() {
		return pmcCode;
	}

	public boolean isDefaultForCommonCosts() {
		return defaultForCommonCosts;
	}
    
}
