/*
 * Holds the subnet list from a describe-subnets response. Unlike the sibling result classes, it
 * also has a setter and a toString method.
 */
package com.ixveria.sdk.client.command.network;

import com.ixveria.sdk.client.bean.ApiSubnet;

import java.util.List;

public class DescribeSubnetsResult {

	private List<ApiSubnet> subnets;

	public List<ApiSubnet> getSubnets() {
		return subnets;
	}

	public void setSubnets(List<ApiSubnet> subnets) {
		this.subnets = subnets;
	}

	@Override
	public String toString() {
		// Uses the list's own string form, so a list that was never set prints as subnets=null.
		return "DescribeSubnetsResult{" +
			"subnets=" + subnets +
			'}';
	}

}
