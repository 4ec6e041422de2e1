package com.ixveria.commons.bean.service.catalog.credentials;

import com.ixveria.commons.bean.service.PlatformServiceEntity;

/**
 * Returns credentials for specific platform service.
 *
 */
public interface PlatformServiceCredentialsProvider {

    /**
     * Chosen per service definition, which defaults to the guest implementation.
     */
    PlatformServiceCredentials provide(PlatformServiceEntity serviceEntity);

}
