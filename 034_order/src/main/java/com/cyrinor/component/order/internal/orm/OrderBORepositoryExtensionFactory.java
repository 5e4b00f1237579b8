/*
 * Builds, for each repository business object, an ORM-backed order repository extension that
 * carries the order repository's extension ID. That same ID is what getExtensionID reports to the
 * caller.
 */
package com.cyrinor.component.order.internal.orm;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Creates the order repository of a repository (extension "OrderBORepository").
 */
public class OrderBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        ORMOrderBORepositoryImpl orders = new ORMOrderBORepositoryImpl(getExtensionID(), repository);
        // The extension is made with new rather than by the injector, so its injected members are
        // filled here before it is handed out.
        NamingMgr.injectMembers(orders);
        return orders;
    }

    @Override
    public String getExtensionID()
    {
        return OrderBORepository.EXTENSION_ID;
    }
}
