/*
 * Adds the A/B test repository to domain repository business objects. createExtension() wraps the
 * given RepositoryBO in an ORMABTestBORepositoryImpl, and getExtensionID() reports the ID under
 * which it is registered.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * BO extension factory for {@link ABTestBORepositoryExtension}
 * @modulegroup abtest_impl
 * @module abtest
 */
public class ABTestBORepositoryExtensionFactory
                extends AbstractDomainRepositoryBOExtensionFactory
{

    private static final Class<?> EXTENSION_CLASS = ORMABTestBORepositoryImpl.class;

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(java.lang.Object)
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO object)
    {
        // The ID passed here matches the one returned by getExtensionID(); the two literals must
        // stay equal so the created extension carries its registered ID.
        return  new ORMABTestBORepositoryImpl("ABTestBORepository", object);
    }

    /**
     * @see com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory#getExtensionID()
     */
    @Override
    public String getExtensionID()
    {
        return "ABTestBORepository";
    }
}
