/*
 * Mutable record of one machine: placement, addressing, size, ownership, lifecycle dates and
 * auto-configuration tracking, with a get/set pair for most fields. Reference fields start null,
 * the booleans start false and autoConfigurationState starts at UNKNOWN. Setters store the
 * references they are given as is, so a Date passed in is the same object the matching getter
 * returns later.
 */
package com.ixveria.sdk.client.bean;

import java.math.BigDecimal;
import java.util.Date;

public class ApiInstance {
	private String instanceId;
	private String zone;
	private String project;
	private String virtualizator;
	private String dnsName;
	private String privateIp;
	private String state;
	/**
	 * Only a getter exists for this field; no method in this class assigns it, so an instance
	 * created with new keeps it null.
	 */
	private String stateDescription;
	/**
	 * A boxed Integer, so null can mark a missing value distinct from zero; memory, hddSpace,
	 * unitsCount and serverUsage behave the same way.
	 */
	private Integer cpu;
	private Integer memory;
	private String guestOS;
	private String owner;
	private Date created;
	private String image;
	private String shape;
	private Date expiryDate;
	private String keyName;
	private String description;
	private String vlanName;
	/**
	 * Explicitly false, the same as the primitive default. This flag, the last-processed date and
	 * state, and autoConfigurationState each have their own setter, and no method here keeps them
	 * consistent with one another.
	 */
	private boolean processedByAutoConfiguration = false;
	private Date lastProcessedByAutoConfigurationDate;
	/**
	 * Also defaults to false, so a false reading alone does not show whether its setter was ever
	 * called.
	 */
	private boolean lastProcessedByAutoConfigurationState = false;
	/**
	 * Starts at UNKNOWN instead of null, so the getter returns a non-null value unless a caller
	 * passes null to the setter.
	 */
	private AutoConfigurationState autoConfigurationState = AutoConfigurationState.UNKNOWN;
	/**
	 * A primitive flag that defaults to false until setSshKeySet is called.
	 */
	private boolean sshKeySet;
	private String awsZone;
	private String privateDnsName;
	private String publicIp;
	private String platform;
	/**
	 * Like stateDescription, this field has a getter but no assigning method in this class.
	 */
	private String awsInstanceType;
	private Date migrationDate;
	private String name;
	private Date registrationDate;
	private Integer hddSpace;
	private Integer unitsCount;
	private Integer serverUsage;
	private String location;
	/**
	 * BigDecimal keeps the exact decimal value without binary floating-point rounding; it may be
	 * null.
	 */
	private BigDecimal workingPower;

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getVirtualizator() {
		return virtualizator;
	}

	public void setVirtualizator(String virtualizator) {
		this.virtualizator = virtualizator;
	}

	public String getDnsName() {
		return dnsName;
	}

	public void setDnsName(String dnsName) {
		this.dnsName = dnsName;
	}

	public String getPrivateIp() {
		return privateIp;
	}

	public void setPrivateIp(String privateIp) {
		this.privateIp = privateIp;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getCpu() {
		return cpu;
	}

	public void setCpu(Integer cpu) {
		this.cpu = cpu;
	}

	public Integer getMemory() {
		return memory;
	}

	public void setMemory(Integer memory) {
		this.memory = memory;
	}

	public String getGuestOS() {
		return guestOS;
	}

	public void setGuestOS(String guestOS) {
		this.guestOS = guestOS;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public Date getCreated() {
		return created;
	}

	/**
	 * Stores the caller's Date object itself; later changes to that object show through
	 * getCreated. The same applies to every Date setter in this class.
	 */
	public void setCreated(Date created) {
		this.created = created;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVlanName() {
		return vlanName;
	}

	public void setVlanName(String vlanName) {
		this.vlanName = vlanName;
	}

	public String getAwsZone() {
		return awsZone;
	}

	public void setAwsZone(String awsZone) {
		this.awsZone = awsZone;
	}

    public String getPrivateDnsName() {
        return privateDnsName;
    }

    public void setPrivateDnsName(String privateDnsName) {
        this.privateDnsName = privateDnsName;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Date getMigrationDate() {
        return migrationDate;
    }

    public void setMigrationDate(Date migrationDate) {
        this.migrationDate = migrationDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isProcessedByAutoConfiguration() {
        return processedByAutoConfiguration;
    }

    public void setProcessedByAutoConfiguration(boolean processedByAutoConfiguration) {
        this.processedByAutoConfiguration = processedByAutoConfiguration;
    }

    public Date getLastProcessedByAutoConfigurationDate() {
        return lastProcessedByAutoConfigurationDate;
    }

    public void setLastProcessedByAutoConfigurationDate(Date lastProcessedByAutoConfigurationDate) {
        this.lastProcessedByAutoConfigurationDate = lastProcessedByAutoConfigurationDate;
    }

    /**
     * Named with get rather than is, unlike isProcessedByAutoConfiguration, even though the field
     * is a primitive boolean.
     */
    public boolean getLastProcessedByAutoConfigurationState() {
        return lastProcessedByAutoConfigurationState;
    }

    public void setLastProcessedByAutoConfigurationState(boolean lastProcessedByAutoConfigurationState) {
        this.lastProcessedByAutoConfigurationState = lastProcessedByAutoConfigurationState;
    }

    public AutoConfigurationState getAutoConfigurationState() {
        return autoConfigurationState;
    }

    /**
     * Accepts null, which replaces the UNKNOWN default.
     */
    public void setAutoConfigurationState(AutoConfigurationState autoConfigurationState) {
        this.autoConfigurationState = autoConfigurationState;
    }

    public boolean isSshKeySet()
    {
        return sshKeySet;
    }

    public void setSshKeySet(boolean sshKeySet)
    {
        this.sshKeySet = sshKeySet;
    }

	public String getStateDescription()
	{
		return stateDescription;
	}

	public String getAwsInstanceType()
	{
		return awsInstanceType;
	}

	public Date getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(Date registrationDate) {
		this.registrationDate = registrationDate;
	}

	public Integer getHddSpace() {
		return hddSpace;
	}

	public void setHddSpace(Integer hddSpace) {
		this.hddSpace = hddSpace;
	}

	public Integer getUnitsCount() {
		return unitsCount;
	}

	public void setUnitsCount(Integer unitsCount) {
		this.unitsCount = unitsCount;
	}

	public Integer getServerUsage() {
		return serverUsage;
	}

	public void setServerUsage(Integer serverUsage) {
		this.serverUsage = serverUsage;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public BigDecimal getWorkingPower() {
		return workingPower;
	}

	public void setWorkingPower(BigDecimal workingPower) {
		this.workingPower = workingPower;
	}
}
