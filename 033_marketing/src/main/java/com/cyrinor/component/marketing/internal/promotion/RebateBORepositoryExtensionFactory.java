/*
 * Creates the rebate repository extension for a domain repository business object. Each call
 * builds a new ORMRebateBORepositoryImpl bound to the given repository and lets Guice fill its
 * injected members before handing it out.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

public class RebateBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    /**
     * Injector that is triggering all injections in the ORMRebateBORepositoryImpl
     */
    @Inject
    private Injector injector;

    /**
     * The class of this bo impl.
     */
    private static final Class<?> EXTENSION_CLASS = ORMRebateBORepositoryImpl.class;

    /**
     * @see com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory#createExtension(com.cyrinor.component.repository.capi.RepositoryBO)
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(final RepositoryBO repository)
    {
        ORMRebateBORepositoryImpl rebateRepository = new ORMRebateBORepositoryImpl("RebateBORepository", repository);
        // The instance is made with new, so its @Inject members stay unset until this call.
        injector.injectMembers(rebateRepository);
        return rebateRepository;
    }

    public String getExtensionID()
    {
        // This is the same ID string as the one given to the constructor above.
        return "RebateBORepository";
    }
}
