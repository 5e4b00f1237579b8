package com.cyrinor.component.marketing.capi.emailmarketing;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * The email marketing repository capi.
 *
 */
public interface EmailMarketingRepository extends BusinessObjectRepository
{

    /**
     * Returns the <code>EmailMarketingProvider</code> for the current domain.
     * 
     * @return The provider for the domain.
     * @exception EmailMarketingException
     *                Thrown if an error occurs in retrieving the provider (eg. invalid id.)
     */
    EmailMarketingProvider getProvider() throws EmailMarketingException;

}
