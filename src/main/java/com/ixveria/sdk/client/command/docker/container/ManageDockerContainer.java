/*
 * Shared base for the Docker container commands. The zone, project and cluster name are fixed at
 * construction, while the image id, volume, container, TCP and UDP port mappings and a command
 * list are optional settings. Subclasses add only a method name through getMethodName, so they all
 * share these parameters and the ManageDockerContainerResult result type.
 */
package com.ixveria.sdk.client.command.docker.container;

import com.ixveria.sdk.client.bean.PortMapping;
import com.ixveria.sdk.client.command.BaseCommand;

import java.util.List;

public abstract class ManageDockerContainer extends BaseCommand<ManageDockerContainerResult> {

    private final String zone;
    private final String project;
    private final String clusterName;

    /**
     * The optional fields stay null until their setters are called, and no setter checks its
     * argument.
     */
    private String imageId;
    private String volume;
    private String container;
    /**
     * The list setters store the caller's reference as given, so later changes to that list show
     * through the getter.
     */
    private List<PortMapping> tcpMapping;
    private List<PortMapping> udpMapping;
    private List<String> cmdList;

    public ManageDockerContainer( String zone, String project, String clusterName ) {
        super( ManageDockerContainerResult.class );

        this.zone = zone;
        this.project = project;

        this.clusterName = clusterName;
    }

    public String getZone() {
        return zone;
    }

    public String getProject() {
        return project;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer( String container ) {
        this.container = container;
    }

    public List<PortMapping> getTcpMapping() {
        return tcpMapping;
    }

    public void setTcpMapping( List<PortMapping> tcpMapping ) {
        this.tcpMapping = tcpMapping;
    }

    public List<PortMapping> getUdpMapping() {
        return udpMapping;
    }

    public void setUdpMapping( List<PortMapping> udpMapping ) {
        this.udpMapping = udpMapping;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId( String imageId ) {
        this.imageId = imageId;
    }

    public List<String> getCmdList() {
        return cmdList;
    }

    public void setCmdList( List<String> cmdList ) {
        this.cmdList = cmdList;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume( String volume ) {
        this.volume = volume;
    }
}
