/*
 * Describes a request to act on a Docker container. Zone, project and action are fixed when the
 * object is built, while hypervisor, image id, container, TCP and UDP port mappings and a command
 * list are optional settings added afterwards through setters. The constructor passes the base
 * class the command name and the class that holds the result.
 */
package com.ixveria.sdk.client.command.docker;

import com.ixveria.sdk.client.bean.PortMapping;
import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public class ManageDockerContainer extends BaseCommand<ManageDockerContainerResult> {
    /**
     * Shared by every instance and handed to the base class as the command's name.
     */
    private static final String COMMAND_NAME = "manageDockerContainer";
    private final String zone;
    private final String project;
    /**
     * Kept exactly as the caller passed it; this class does no check on its value.
     */
    private final String action;
    /**
     * Optional fields stay null until their setter is called.
     */
    private String hypervisor;
    private String imageId;
    private String container;
    private List<PortMapping> tcpMapping;
    private List<PortMapping> udpMapping;
    private List<String> cmdList;

    /**
     * The three final fields can be set only here, and this constructor does not reject null for
     * any of them.
     */
    public ManageDockerContainer(String zone, String project, String action) {
        // Names ManageDockerContainerResult as the result type, which matches the generic
        // parameter given to BaseCommand.
        super(COMMAND_NAME, ManageDockerContainerResult.class);
        this.zone = zone;
        this.project = project;
        this.action = action;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getAction() {
        return action;
    }

    public String getHypervisor() {
        return hypervisor;
    }

    public void setHypervisor(String hypervisor) {
        this.hypervisor = hypervisor;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public List<PortMapping> getTcpMapping() {
        return tcpMapping;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getTcpMapping.
     */
    public void setTcpMapping(List<PortMapping> tcpMapping) {
        this.tcpMapping = tcpMapping;
    }

    public List<PortMapping> getUdpMapping() {
        return udpMapping;
    }

    public void setUdpMapping(List<PortMapping> udpMapping) {
        this.udpMapping = udpMapping;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public List<String> getCmdList() {
        return cmdList;
    }

    public void setCmdList(List<String> cmdList) {
        this.cmdList = cmdList;
    }
}
