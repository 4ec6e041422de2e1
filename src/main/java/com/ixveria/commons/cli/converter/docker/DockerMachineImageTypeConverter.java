package com.ixveria.commons.cli.converter.docker;

import com.beust.jcommander.IStringConverter;
import com.ixveria.commons.cli.bean.docker.DockerMachineImageType;
import com.ixveria.commons.cli.validator.ValidationException;

public class DockerMachineImageTypeConverter implements IStringConverter<DockerMachineImageType> {

    /**
     * Converts a String value to instance of type of T.
     *
     * @param value the String value to be converted.
     */
    @Override
    public DockerMachineImageType convert(String value) {
        DockerMachineImageType[] types = DockerMachineImageType.values();
        for (DockerMachineImageType type : types) {
            // The input is uppercased and compared exactly with the enum name, so "Hypervisor"
            // matches. A null value throws NullPointerException.
            if (type.name().equals(value.toUpperCase())) {
                return type;
            }
        }
        // The option list in this message is fixed text, not built from values().
        throw new ValidationException("Unknown describe docker machine images type: "
                + value + ". Use one of the following: [hypervisor]");
    }
}
