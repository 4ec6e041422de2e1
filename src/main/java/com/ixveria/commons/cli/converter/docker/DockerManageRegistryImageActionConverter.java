/*
 * Delegates to DockerManageRegistryImageAction.fromName, which ignores case, and turns its null
 * result for unknown input into a ValidationException naming describe and delete.
 */
package com.ixveria.commons.cli.converter.docker;

import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.bean.docker.DockerManageRegistryImageAction;
import com.ixveria.commons.cli.validator.ValidationException;

public class DockerManageRegistryImageActionConverter implements IStringConverter<DockerManageRegistryImageAction> {

	@Override
	public DockerManageRegistryImageAction convert(String value) {
		DockerManageRegistryImageAction action = DockerManageRegistryImageAction.fromName(value);
		// fromName signals no match with null, so this check is what turns bad input into an
		// error.
		if (action != null) {
			return action;
		}
		throw new ValidationException("Unknown docker registry manage image action: " + value
				+ ". Use one of the following: [describe, delete].");

	}
}
