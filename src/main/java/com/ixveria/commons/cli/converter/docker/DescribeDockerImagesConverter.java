/*
 * Maps an argument to a DockerManageImagesAction by uppercasing it and comparing it with each
 * constant name, throwing a ValidationException with the accepted names when none matches.
 */
package com.ixveria.commons.cli.converter.docker;

import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.bean.docker.DockerManageImagesAction;
import com.ixveria.commons.cli.validator.ValidationException;

public class DescribeDockerImagesConverter implements IStringConverter<DockerManageImagesAction> {
	
	@Override
	public DockerManageImagesAction convert(String value) {
		DockerManageImagesAction[] actions = DockerManageImagesAction.values();
		for (DockerManageImagesAction action : actions) {
			// Uppercasing makes "Push" and "push" both select PUSH.
			if (action.name().equals(value.toUpperCase())) {
				return action;
			}
		}
		throw new ValidationException("Unknown describe docker images action: " + value + ". Use one of the following: [describe, push, pull, commit, delete].");
	}

}
