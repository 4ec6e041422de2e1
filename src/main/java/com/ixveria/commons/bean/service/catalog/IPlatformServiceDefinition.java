/*
 * Describes a catalog entry for a platform service. It covers naming and grouping, template
 * choices and stack and alias prefixes, protocol and web UI, and credential values. Switches
 * control multiple instances, source discovery and Docker regions. It also exposes a parameter set
 * and a credentials provider. Because all methods are getters, implementations supply the data and
 * callers only read it.
 */
package com.ixveria.commons.bean.service.catalog;

import com.ixveria.commons.bean.service.Protocol;
import com.ixveria.commons.bean.service.catalog.credentials.PlatformServiceCredentialsProvider;

import java.util.List;
import java.util.Set;

public interface IPlatformServiceDefinition {

    public String getName();

    public String getUniqueAlias();

    public String getLabel();

    public String getGroup();

	public String getAccessId();

	public String getAccessPassword();

	public String getGuestUsername();

	public String getGuestPassword();

	public String getLimitedTemplate();

	public String getDefaultTemplate();

    public boolean isEnableMultiple();

    public boolean isServiceSourceDiscoveringDisabled();

    public List<String> getComponents();

    public Protocol getProtocol();

    public String getWebUi();

    public String getAliasPrefix();

    public String getStackNamePrefix();

    public String getVersion();

    public boolean isAllowedInDockerRegion();
    
    /**
     * Returned as a Set, so each parameter appears once according to the equals of
     * PlatformServiceParameter.
     */
    public Set<PlatformServiceParameter> getParameters();
    
    public PlatformServiceCredentialsProvider getCredentialsProvider();

}
