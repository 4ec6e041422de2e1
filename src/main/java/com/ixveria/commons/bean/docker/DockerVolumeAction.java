/*
 * Actions that can be requested on a Docker volume.
 */
package com.ixveria.commons.bean.docker;

public enum DockerVolumeAction {
    DESCRIBE,
    CREATE,
    DELETE
}
