/*
 * Builds the basket repository extension of a repository. Each call creates a new
 * ORMBasketBORepositoryImpl under the BasketBORepository extension ID and has the naming manager
 * inject its members before returning it.
 */
package com.cyrinor.component.basket.internal.orm;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Creates the basket repository of a repository (extension "BasketBORepository").
 */
public class BasketBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        ORMBasketBORepositoryImpl baskets = new ORMBasketBORepositoryImpl(getExtensionID(), repository);
        // The repository is created with new rather than by the container, so its injected members
        // are filled only by this call.
        NamingMgr.injectMembers(baskets);
        return baskets;
    }

    @Override
    public String getExtensionID()
    {
        return BasketBORepository.EXTENSION_ID;
    }
}
