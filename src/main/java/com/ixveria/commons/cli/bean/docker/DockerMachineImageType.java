/*
 * Lists the image types a docker machine image option accepts.
 */
package com.ixveria.commons.cli.bean.docker;

public enum DockerMachineImageType {
    /**
     * Sole constant, so the converter accepts only "hypervisor", in any letter case.
     */
    HYPERVISOR
}
