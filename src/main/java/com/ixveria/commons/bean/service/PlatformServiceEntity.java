/*
 * Holds one platform service instance as a mutable bean: its identity, project and zone placement,
 * owner, source state, access details and tags. It also serves as a billable resource. Most
 * setters store values as given, but three lowercase their input. The four credential getters pass
 * the stored value through SecurityConfigurationResolver before returning it, while toString
 * prints the raw fields. Billing sees it as a SERVICE keyed by serviceId, with no parameters.
 */
package com.ixveria.commons.bean.service;

import com.ixveria.commons.bean.billing3.BillableResourceType;
import com.ixveria.commons.bean.billing3.IBillableResource;
import com.ixveria.commons.bean.tag.Tag;
import com.ixveria.commons.utils.properties.SecurityConfigurationResolver;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.validator.constraints.NotBlank;
import org.springframework.data.annotation.Id;

public class PlatformServiceEntity implements IBillableService, IBillableResource {

	/**
	 * Marked as the Spring Data identifier; it is distinct from serviceId, which is what
	 * getResourceId gives to billing.
	 */
	@Id
	private String id;

	@NotBlank
	private String serviceId;

	@NotBlank
	private String serviceName;

	@NotBlank
	private String serviceUniqueName;

	@NotBlank
	private String projectName;

	@NotBlank
	private String zoneName;

	@NotBlank
	private String projectId;

	@NotBlank
	private String zoneId;

	@NotNull
	private String ownerEmail;

	private String serviceSource;

	/**
	 * Starts as UNKNOWN so a new entity has a state before setSourceState is called, though that
	 * setter itself accepts null.
	 */
	private ServiceSourceState sourceState = ServiceSourceState.UNKNOWN;

	private String serviceScript;

	private String serviceStack;

	private String serviceStatusMessage;

	private String webUi;

	private String sshKey;

	private String serverStaticIp;

	/**
	 * Both millisecond fields are primitives, so a value never set reads as 0 rather than null.
	 */
	private long becameActiveMillis;
	
	private long lastSourceStateUpdateMillis;
	
	private boolean allowDeactivation;

	private String accessId;

	private String accessPassword;

	private String guestUsername;
	
	private String guestPassword;

	/**
	 * Null until setTags is called; getTags hands back this same list reference, so a caller's
	 * changes reach the stored list.
	 */
	private List<Tag> tags;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOwnerEmail() {
		return ownerEmail;
	}

	public void setOwnerEmail(String ownerEmail) {
		// Lowercased on the way in, so owners whose email differs only in case store the same
		// value; null stays null.
		this.ownerEmail = ownerEmail != null ? ownerEmail.toLowerCase() : null;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		// Lowercased like ownerEmail, so a mixed-case zone name is kept in lowercase form and null
		// is kept as null.
		this.zoneName = zoneName != null ? zoneName.toLowerCase() : null;
	}

	public String getServiceSource() {
		return serviceSource;
	}

	public void setServiceSource(String serviceSource) {
		// Also lowercased, with null kept as null.
		this.serviceSource = serviceSource != null ? serviceSource.toLowerCase() : null;
	}

	public ServiceSourceState getSourceState() {
		return sourceState;
	}

	public void setSourceState(ServiceSourceState sourceState) {
		this.sourceState = sourceState;
	}

	public String getServiceScript() {
		return serviceScript;
	}

	public void setServiceScript(String serviceScript) {
		this.serviceScript = serviceScript;
	}

	public String getServiceStack() {
		return serviceStack;
	}

	public void setServiceStack(String serviceStack) {
		this.serviceStack = serviceStack;
	}
	
	public String getServiceStatusMessage() {
		return serviceStatusMessage;
	}

	public void setServiceStatusMessage(String serviceStatusMessage) {
		this.serviceStatusMessage = serviceStatusMessage;
	}

	public String getWebUi() {
		return webUi;
	}

	public void setWebUi(String webUi) {
		this.webUi = webUi;
	}
	
	public String getSshKey() {
	    return sshKey;
    }
    
    public void setSshKey(String sshKey) {
        this.sshKey = sshKey;
    }
	
	public String getServerStaticIp() {
	    return serverStaticIp;
    }
	
	public void setServerStaticIp(String serverStaticIp) {
        this.serverStaticIp = serverStaticIp;
    }

	public long getBecameActiveMillis() {
		return becameActiveMillis;
	}

	public void setBecameActiveMillis(long becameActiveMillis) {
		this.becameActiveMillis = becameActiveMillis;
	}
	
	public long getLastSourceStateUpdateMillis() {
		return lastSourceStateUpdateMillis;
	}

	public void setLastSourceStateUpdateMillis(long lastSourceStateUpdateMillis) {
		this.lastSourceStateUpdateMillis = lastSourceStateUpdateMillis;
	}
	
	public boolean isAllowDeactivation() {
		return allowDeactivation;
	}

	public void setAllowDeactivation(boolean allowDeactivation) {
		this.allowDeactivation = allowDeactivation;
	}
	
	public String getAccessId() {
		// Returns the stored value only after SecurityConfigurationResolver has processed it, so
		// what a caller reads may differ from what setAccessId stored. The password and guest
		// getters below follow the same pattern.
		return SecurityConfigurationResolver.INSTANCE.resolveMaestroConfigProperty(this.accessId);
	}
	
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	
	public String getAccessPassword() {
		return SecurityConfigurationResolver.INSTANCE.resolveMaestroConfigProperty(this.accessPassword);
	}
	
	public void setAccessPassword(String accessPassword) {
		this.accessPassword = accessPassword;
	}
	
	public String getGuestUsername() {
		return SecurityConfigurationResolver.INSTANCE.resolveMaestroConfigProperty(this.guestUsername);
	}
	
	public void setGuestUsername(String guestUsername) {
		this.guestUsername = guestUsername;
	}
	
	public String getGuestPassword() {
		return SecurityConfigurationResolver.INSTANCE.resolveMaestroConfigProperty(this.guestPassword);
	}
	
	public void setGuestPassword(String guestPassword) {
		this.guestPassword = guestPassword;
	}

	public String getServiceUniqueName() {
		return serviceUniqueName;
	}

	public void setServiceUniqueName(String serviceUniqueName) {
		this.serviceUniqueName = serviceUniqueName;
	}

	@Override
	public String toString() {
		// Delegates to getToStringBuilder, so a subclass that overrides that method changes the
		// printed fields without redefining toString.
		return getToStringBuilder().toString();
	}

	@Override
	public BillableResourceType getBillableResourceType() {
		return BillableResourceType.SERVICE;
	}

	@Override
	public String getResourceId() {
		// Billing identifies this resource by serviceId, not by the id field.
		return this.serviceId;
	}

	@Override
	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	@Override
	public Map<String, BigDecimal> getParameters() {
		// Returns the shared Collections.EMPTY_MAP through an unchecked raw-type conversion. That
		// map is immutable, so a caller that tries to add to it gets
		// UnsupportedOperationException.
		return Collections.EMPTY_MAP;
	}

	@Override
	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	@Override
	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	/**
	 * Appends every field in a fixed order using the raw values, so the four credential fields
	 * appear as stored rather than as their getters resolve them. Being protected, it lets a
	 * subclass append more fields before conversion.
	 */
	protected ToStringBuilder getToStringBuilder() {
		ToStringBuilder builder = new ToStringBuilder(this);
		builder.append("id", this.id);
		builder.append("ownerEmail", this.ownerEmail);
		builder.append("serviceId", this.serviceId);
		builder.append("serviceName", this.serviceName);
		builder.append("serviceUniqueName", this.serviceUniqueName);
		builder.append("projectName", this.projectName);
		builder.append("zoneName", this.zoneName);
		builder.append("projectId", this.projectId);
		builder.append("zoneId", this.zoneId);
		builder.append("serviceSource", this.serviceSource);
		builder.append("sourceState", this.sourceState);
		builder.append("serviceScript", this.serviceScript);
		builder.append("serviceStack", this.serviceStack);
		builder.append("serviceStatusMessage", this.serviceStatusMessage);
		builder.append("webUi", this.webUi);
		builder.append("sshKey", this.sshKey);
		builder.append("serverStaticIp", this.serverStaticIp);
		builder.append("becameActiveMillis", this.becameActiveMillis);
		builder.append("lastSourceStateUpdateMillis", this.lastSourceStateUpdateMillis);
		builder.append("allowDeactivation", this.allowDeactivation);
		builder.append("accessId", this.accessId);
		builder.append("accessPassword", this.accessPassword);
		builder.append("guestUsername", this.guestUsername);
		builder.append("guestPassword", this.guestPassword);
		return builder;
	}
}
