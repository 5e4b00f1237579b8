/*
 * Supplies the "Affiliate" extension for order business objects. createExtension builds an
 * ORMOrderBOAffiliateExtensionImpl for the given order and runs Guice member injection on it
 * before returning it. getExtendedType ties the factory to OrderBO.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.order.capi.OrderBO;

import javax.inject.Inject;

/**
 * This class creates the AffiliateExtension.
 */
public class OrderBOAffiliateExtensionFactory
                extends AbstractPersistentObjectBOExtensionFactory<OrderBO>
{
    /**
     * The injector for injecting the bo extension.
     */
    @Inject
    private Injector injector;

    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO businessObject)
    {
        ORMOrderBOAffiliateExtensionImpl extension =
                        new ORMOrderBOAffiliateExtensionImpl("Affiliate", businessObject);
        // Injection runs after construction, so injected fields of the extension are filled only
        // here, not while its constructor runs.
        injector.injectMembers(extension);
        return extension;
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
