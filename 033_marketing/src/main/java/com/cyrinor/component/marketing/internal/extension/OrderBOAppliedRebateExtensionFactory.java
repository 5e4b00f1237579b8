/*
 * Creates the applied rebate extension of orders. For each OrderBO passed in, it returns a new
 * OrderBOAppliedRebateExtensionImpl under the ID declared by OrderBOAppliedRebateExtension. Its
 * base is the persistent-object factory, which matches the extension's persistent-object base
 * class.
 */
package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;

/**
 * Creates the applied rebate extension of orders (extension "AppliedRebate").
 */
public class OrderBOAppliedRebateExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<OrderBO>
{
    private static final Class<?> EXTENSION_CLASS = OrderBOAppliedRebateExtensionImpl.class;
    private static final String EXTENSION_ID = OrderBOAppliedRebateExtension.EXTENSION_ID;

    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO bo)
    {
        // Each call builds a fresh extension; the factory keeps no state apart from the constant
        // ID.
        return new OrderBOAppliedRebateExtensionImpl(EXTENSION_ID, bo);
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
