/*
 * Creates the affiliate-program repository extension for a repository business object:
 * createExtension wraps the given RepositoryBO in an ORMAffiliateProgramBORepositoryImpl carrying
 * the ID from getExtensionID.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

public class AffiliateProgramBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMAffiliateProgramBORepositoryImpl.class;
    

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO object)
    {
        return new ORMAffiliateProgramBORepositoryImpl(getExtensionID(), object);
    }

    public String getExtensionID()
    {
        // createExtension passes this ID into every extension it builds, so changing it changes
        // the ID those extensions carry.
        return "AffiliateProgramBORepository";
    }

}
