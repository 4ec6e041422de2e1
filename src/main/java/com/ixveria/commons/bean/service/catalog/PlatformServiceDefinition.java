/*
 * Holds the catalog description of one platform service: its names and group, access and guest
 * credentials, templates, protocol, parameters and feature flags. Instances can only be made
 * through the nested Builder returned by build(). Each builder setter writes straight into one
 * instance, and get() checks name, uniqueAlias and group before handing that same instance back.
 * Callers obtain credentials through the stored provider, which defaults to
 * GuestCredentialsProvider.
 */
package com.ixveria.commons.bean.service.catalog;

import com.ixveria.commons.bean.service.Protocol;
import com.ixveria.commons.bean.service.catalog.credentials.GuestCredentialsProvider;
import com.ixveria.commons.bean.service.catalog.credentials.PlatformServiceCredentialsProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.validator.constraints.NotBlank;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

public class PlatformServiceDefinition implements IPlatformServiceDefinition {

    /**
     * Mapped as the persistence identifier; no builder method sets it, so it is only filled when
     * mapping assigns it.
     */
    @Id
    private String id;

    /**
     * Required by bean validation and also checked with Assert.hasText in Builder.get(), together
     * with uniqueAlias.
     */
    @NotBlank
    private String name;
    @NotBlank
    private String uniqueAlias;
    private String label;
    private String accessId;
    private String accessPassword;
    private String guestUsername;
    private String guestPassword;
    private String limitedTemplate;
    private String stackNamePrefix;
    private String version;
    private String discoveryUrlPattern;

    /**
     * get() only checks that group is non-null, so an empty string passes the builder and is
     * rejected only when bean validation runs.
     */
    @NotBlank
    private String group;

    private String defaultTemplate;
    private boolean enableMultiple;
    private List<String> components;

    private Protocol protocol;
    private String webUi;
    /**
     * Starts as "service", and the builder setter refuses null or blank text, so the builder can
     * never leave it empty.
     */
    private String aliasPrefix = "service";
    /**
     * Stays null when the builder receives a null or empty list; otherwise it holds a HashSet
     * built from the list, so entries equal to each other collapse into one.
     */
    private Set<PlatformServiceParameter> parameters;
    private boolean serviceSourceDiscoveringDisabled;
    private boolean allowedInDockerRegion;
    private List<String> serviceRelatedLabels;

    /**
     * Excluded from persistence and set on every new instance, so it is null only if
     * credentialsProvider(null) is called.
     */
    @Transient
    private PlatformServiceCredentialsProvider credentialsProvider = new GuestCredentialsProvider();

    private boolean includeWindowsImage;

    /**
     * Private so that instances come only from the Builder, which enforces the required fields.
     */
    private PlatformServiceDefinition() {
    }

    public static Builder build() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public String getUniqueAlias() {
        return uniqueAlias;
    }

    @Override
    public String getAccessId() {
        return accessId;
    }

    @Override
    public String getAccessPassword() {
        return accessPassword;
    }

    @Override
    public String getGuestUsername() {
        return guestUsername;
    }

    @Override
    public String getGuestPassword() {
        return guestPassword;
    }

    @Override
    public String getLimitedTemplate() {
        return limitedTemplate;
    }

    @Override
    public String getDefaultTemplate() {
        return defaultTemplate;
    }

    @Override
    public boolean isEnableMultiple() {
        return enableMultiple;
    }

    @Override
    public List<String> getComponents() {
        return components;
    }

    @Override
    public Protocol getProtocol() {
        return protocol;
    }

    @Override
    public String getWebUi() {
        return webUi;
    }

    @Override
    public String getAliasPrefix() {
        return aliasPrefix;
    }

    @Override
    public String getStackNamePrefix() {
        return stackNamePrefix;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public Set<PlatformServiceParameter> getParameters() {
        return parameters;
    }

    @Override
    public PlatformServiceCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    @Override
    public boolean isServiceSourceDiscoveringDisabled() {
        return serviceSourceDiscoveringDisabled;
    }

    @Override
    public boolean isAllowedInDockerRegion() {
        return allowedInDockerRegion;
    }

    public String getDiscoveryUrlPattern() {
        return discoveryUrlPattern;
    }

    public List<String> getServiceRelatedLabels() {
        return serviceRelatedLabels;
    }

    public static class Builder {

        /**
         * The single instance that every setter mutates and that get() returns; calling setters
         * after get() still changes the returned definition.
         */
        private PlatformServiceDefinition platformService;

        private Builder() {
            platformService = new PlatformServiceDefinition();
        }

        public Builder name(String name) {
            platformService.name = name;
            return this;
        }

        public Builder uniqueAlias(String uniqueName) {
            platformService.uniqueAlias = uniqueName;
            return this;
        }

        public Builder label(String label) {
            platformService.label = label;
            return this;
        }

        public Builder group(String group) {
            platformService.group = group;
            return this;
        }

        /**
         * Stores the enum's lowercase name, so PlatformServiceGroup.LOAD_BALANCER is stored as
         * "load-balancer"; a null argument throws a NullPointerException before anything is
         * written.
         */
        public Builder group(PlatformServiceGroup group) {
            platformService.group = group.getName();
            return this;
        }

        public Builder limitedTemplate(String limitedTemplate) {
            platformService.limitedTemplate = limitedTemplate;
            return this;
        }

        public Builder accessId(String accessId) {
            platformService.accessId = accessId;
            return this;
        }

        public Builder accessPassword(String accessPassword) {
            platformService.accessPassword = accessPassword;
            return this;
        }

        public Builder guestUsername(String guestUsername) {
            platformService.guestUsername = guestUsername;
            return this;
        }

        public Builder guestPassword(String guestPassword) {
            platformService.guestPassword = guestPassword;
            return this;
        }

        public Builder webUi(String webUi) {
            platformService.webUi = webUi;
            return this;
        }

        public Builder enableMultiple(boolean enableMultiple) {
            platformService.enableMultiple = enableMultiple;
            return this;
        }

        public Builder components(List<String> components) {
            platformService.components = components;
            return this;
        }

        public Builder protocol(Protocol protocol) {
            platformService.protocol = protocol;
            return this;
        }

        public Builder defaultTemplate(String defaultTemplate) {
            platformService.defaultTemplate = defaultTemplate;
            return this;
        }

        public Builder stackNamePrefix(String stackNamePrefix) {
            platformService.stackNamePrefix = stackNamePrefix;
            return this;
        }

        public Builder aliasPrefix(String aliasPrefix) {
            // Throws IllegalArgumentException for null, empty or whitespace-only text and keeps
            // the "service" default.
            Assert.hasText(aliasPrefix, "aliasPrefix cannot be null or empty.");
            platformService.aliasPrefix = aliasPrefix;
            return this;
        }

        public Builder version(String version) {
            platformService.version = version;
            return this;
        }

        public Builder parameters(List<PlatformServiceParameter> parameters) {
            // A null or empty list leaves any earlier value untouched, so calling
            // parameters(emptyList) after a non-empty list keeps the earlier set.
            if (!CollectionUtils.isEmpty(parameters)) {
                platformService.parameters = new HashSet<>(parameters);
            }

            return this;
        }

        /**
         * One-way flag; the builder offers no way to clear it again.
         */
        public Builder disableServiceSourceDiscovering() {
            platformService.serviceSourceDiscoveringDisabled = true;
            return this;
        }

        /**
         * Replaces the guest default; for example, passing an AdminCredentialsProvider makes
         * callers receive the entity's access id and password instead of the guest pair.
         */
        public Builder credentialsProvider(PlatformServiceCredentialsProvider credentialsProvider) {
            platformService.credentialsProvider = credentialsProvider;
            return this;
        }

        public Builder discoveryUrlPattern(String discoveryUrlPattern) {
            platformService.discoveryUrlPattern = discoveryUrlPattern;
            return this;
        }

        /**
         * One-way flag like disableServiceSourceDiscovering; it can only be switched on.
         */
        public Builder allowedInDockerRegion() {
            platformService.allowedInDockerRegion = true;
            return this;
        }

        /**
         * Each failed Assert throws IllegalArgumentException, and repeated calls return the same
         * instance rather than a copy.
         */
        public PlatformServiceDefinition get() {
            Assert.hasText(platformService.name, "platformService.name cannot be null or empty.");
            Assert.hasText(platformService.uniqueAlias, "platformService.uniqueAlias cannot be null or empty.");
            Assert.notNull(platformService.group, "platformService.group cannot be null.");
            return platformService;
        }

    }

}
