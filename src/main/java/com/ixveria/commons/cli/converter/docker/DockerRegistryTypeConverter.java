/*
 * Resolves public or private through DockerRegistryType.from and throws a ValidationException when
 * it returns null, which covers blank input as well as unknown names such as "shared".
 */
package com.ixveria.commons.cli.converter.docker;

import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.bean.docker.DockerRegistryType;
import com.ixveria.commons.cli.validator.ValidationException;

public class DockerRegistryTypeConverter implements IStringConverter<DockerRegistryType> {
	
	@Override
	public DockerRegistryType convert(String value) {
		DockerRegistryType registryType = DockerRegistryType.from(value);
		if (registryType != null) {
			return registryType;
		}
		
		throw new ValidationException("Unknown docker registry type: " + value + ". Use one of the following: [public, private].");
	}

}
