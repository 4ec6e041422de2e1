/*
 * Supplies the service entity's access id and password as its credentials, the privileged
 * counterpart of the guest provider.
 */
package com.ixveria.commons.bean.service.catalog.credentials;

import com.ixveria.commons.bean.service.PlatformServiceEntity;

/**
 * Returns credentials for the admin user.
 *
 */
public class AdminCredentialsProvider implements PlatformServiceCredentialsProvider {

    @Override
    public PlatformServiceCredentials provide(PlatformServiceEntity serviceEntity) {
        return new PlatformServiceCredentials(serviceEntity.getAccessId(), serviceEntity.getAccessPassword());
    }

}
