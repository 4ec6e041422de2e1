/*
 * Read-only subnet record holding its id, CIDR block, VPC id and availability zone as Strings, all
 * null when unfilled, with no parsing or checking of the CIDR text.
 */
package com.ixveria.sdk.client.bean;

/**
 * A subnet of the project in a zone.
 */
public class ApiSubnet {
    private String subnetId;
    private String cidrBlock;
    private String vpcId;
    private String availabilityZone;

    public String getSubnetId() {
        return subnetId;
    }

    public String getCidrBlock() {
        return cidrBlock;
    }

    public String getVpcId() {
        return vpcId;
    }

    public String getAvailabilityZone() {
        return availabilityZone;
    }
}
