/*
 * Exposes the email marketing provider for a repository's domain as a business object extension.
 * The constructor looks up the email marketing manager once, and each getProvider call passes the
 * repository's domain to that manager, which creates and caches one provider per domain.
 */
package com.cyrinor.component.marketing.internal.emailmarketing;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingRepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

public class EmailMarketingRepositoryImpl extends AbstractDomainRepositoryBOExtension implements EmailMarketingRepository {

    private EmailMarketingMgr emailMarketingMgr = null;

    public EmailMarketingRepositoryImpl(String extensionID, RepositoryBO extendedObject) {
        super(extensionID, extendedObject);
        // The manager is fetched by its interface name from the naming service once for each
        // extension instance.
        emailMarketingMgr = (EmailMarketingMgr) NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr");
    }

    @Override
    public EmailMarketingProvider getProvider() throws EmailMarketingException {
        return emailMarketingMgr.getProvider(getDomain());
    }
}
