package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Creates the product business object repository of each domain repository, under the extension ID
 * "ProductBORepository" by which the parts look it up.
 * <p>
 * Part of the minimal product business objects that stand in for 049_product until it is in the build.
 */
public class ORMProductBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final String EXTENSION_ID = "ProductBORepository";

    private static final Class<?> EXTENSION_CLASS = ORMProductBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        return new ORMProductBORepositoryImpl(EXTENSION_ID, repository);
    }

    @Override
    public String getExtensionID()
    {
        return EXTENSION_ID;
    }
}
