/*
 * Supplies each order with a new OrderBOPaymentExtensionImpl under the ID "Payment", the same ID
 * as the basket's payment extension. getExtendedType binds the factory to OrderBO, and no member
 * injection is run on the extension itself.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Creates the payment extension of orders (extension "Payment").
 */
public class OrderBOPaymentExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    private static final String EXTENSION_ID = "Payment";

    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO order)
    {
        return new OrderBOPaymentExtensionImpl(EXTENSION_ID, order);
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
