/*
 * Supplies each order with a new OrderBOCalculationResultViewExtensionImpl under the interface's
 * EXTENSION_ID, and getExtendedType binds the factory to OrderBO. Unlike the payment factory for
 * baskets, it runs no member injection on the extension it returns.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.orderprocess.capi.order.OrderBOCalculationResultViewExtension;

/**
 * Creates the calculation results extension of orders (extension "CalculationResultView").
 */
public class OrderBOCalculationResultViewExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO order)
    {
        return new OrderBOCalculationResultViewExtensionImpl(OrderBOCalculationResultViewExtension.EXTENSION_ID, order);
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
