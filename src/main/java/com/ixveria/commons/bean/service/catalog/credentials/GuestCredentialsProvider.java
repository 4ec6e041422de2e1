/*
 * Builds credentials from the entity's guest username and password; PlatformServiceDefinition uses
 * this provider unless the builder sets another.
 */
package com.ixveria.commons.bean.service.catalog.credentials;

import com.ixveria.commons.bean.service.PlatformServiceEntity;

/**
 * Returns credentials for the user with the less rights.
 *
 */
public class GuestCredentialsProvider implements PlatformServiceCredentialsProvider {

    @Override
    public PlatformServiceCredentials provide(PlatformServiceEntity serviceEntity) {
        return new PlatformServiceCredentials(serviceEntity.getGuestUsername(), serviceEntity.getGuestPassword());
    }

}
