/*
 * Creates the company customer extension for orders, offering it only when the order's customer
 * type enables the "CompanyCustomer" extension.
 */
package com.cyrinor.component.order_orm.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

public class OrderBOCompanyCustomerExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMOrderBOCompanyCustomerExtensionImpl.class;
    private static final String EXTENSION_ID = "CompanyCustomer";

    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO order)
    {
        return new ORMOrderBOCompanyCustomerExtensionImpl(EXTENSION_ID, order);
    }

    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
        if (object instanceof OrderBO)
        {
            OrderBO orderBO = OrderBO.class.cast(object);
            // All three conditions must hold: the base class check, a non-null customer type, and
            // that type accepting EXTENSION_ID. A non-order object returns false without the base
            // check, and a null type returns false before isApplicableExtension is called.
            if (super.isApplicable(object) && orderBO.getCustomerType() != null &&
                orderBO.getCustomerType().isApplicableExtension(EXTENSION_ID))
            {
                return true;
            }
        }
        return false;
    }
}
