/*
 * Builds the basket ID extension for order business objects. Each createExtension call wraps the
 * given OrderBO in a new extension with the ID "BasketID", and getExtendedType names OrderBO as
 * the extended type.
 */
package com.cyrinor.component.order.costobject.orm.internal.order;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

public class ORMOrderBOBasketIDExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    private static final String EXTENSION_ID = ORMOrderBOBasketIDExtensionImpl.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = ORMOrderBOBasketIDExtensionImpl.class;

    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO object)
    {
        // The extension's constructor throws IllegalStateException when the order lacks a
        // persistent-object extension, so this call fails for such orders.
        return new ORMOrderBOBasketIDExtensionImpl(ORMOrderBOBasketIDExtensionImpl.EXTENSION_ID, object);
    }

    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
