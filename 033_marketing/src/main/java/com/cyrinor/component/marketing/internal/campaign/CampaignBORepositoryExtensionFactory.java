/*
 * Supplies repository business objects with a campaign repository extension, creating a fresh
 * ORM-backed repository on each call and injecting its dependencies through the Guice injector.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

/**
 * This class is a factory for extensions of the RepositoryBO to have access to the CampaignBORepository.
 *
 */
public class CampaignBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    @Inject
    private Injector injector;

    private static final Class<?> EXTENSION_CLASS = ORMCampaignBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO aRepository)
    {
        // Uses the same ID string that getExtensionID returns.
        ORMCampaignBORepositoryImpl repo = new ORMCampaignBORepositoryImpl("CampaignBORepository", aRepository);
        // Construction with new leaves injectable members unset, so injection must happen before
        // the repository is returned.
        injector.injectMembers(repo);
        return repo;
    }

    public String getExtensionID()
    {
        return "CampaignBORepository";
    }
}
