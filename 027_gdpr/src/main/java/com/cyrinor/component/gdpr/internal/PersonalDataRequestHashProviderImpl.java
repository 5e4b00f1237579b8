package com.cyrinor.component.gdpr.internal;

import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestHashProvider;

import java.util.UUID;

/**
 * Implementation for the {@link PersonalDataRequestHashProvider} interface.
 */
public final class PersonalDataRequestHashProviderImpl implements PersonalDataRequestHashProvider
{

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.gdpr.capi.PersonalDataRequestHashProvider#generateSecureHash(com.cyrinor.component.gdpr
     * .capi.PersonalDataRequestBO)
     */
    @Override
    public String generateSecureHash(PersonalDataRequestBO personalDataRequestBO)
    {
        // return a random UUID as a string
        return UUID.randomUUID().toString();
    }
}
