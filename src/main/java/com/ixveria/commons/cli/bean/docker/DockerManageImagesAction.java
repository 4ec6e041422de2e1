/*
 * Lists the five image actions that DescribeDockerImagesConverter matches against uppercased
 * input.
 */
package com.ixveria.commons.cli.bean.docker;

public enum DockerManageImagesAction {
	DESCRIBE,
	PUSH,
	PULL,
	COMMIT,
	DELETE,
}
