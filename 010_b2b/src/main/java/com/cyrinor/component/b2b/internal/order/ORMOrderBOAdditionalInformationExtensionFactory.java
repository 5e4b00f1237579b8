/*
 * Builds the additional-information extension for order business objects. Each createExtension
 * call wraps the given OrderBO in a new ORMOrderBOAdditionalInformationExtensionImpl under a fixed
 * extension ID, and getExtendedType reports OrderBO as the type served.
 */
package com.cyrinor.component.b2b.internal.order;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Factory for creating {@link ORMOrderBOAdditionalInformationExtensionImpl} extensions.
 */
public class ORMOrderBOAdditionalInformationExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO order)
    {
        // A fresh instance per call, so every order's extension keeps its own cached attributes
        // handle.
        return new ORMOrderBOAdditionalInformationExtensionImpl("OrderBOAdditionalInformationExtension", order);
    }

    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
