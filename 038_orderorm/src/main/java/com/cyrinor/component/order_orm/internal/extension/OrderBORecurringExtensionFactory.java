/*
 * Supplies the recurring order extension, offering it only for objects backed by a persistent
 * business object class.
 */
package com.cyrinor.component.order_orm.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBO;
import com.cyrinor.component.order.capi.OrderBO;

public class OrderBORecurringExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    private static final String EXTENSION_ID = "RecurringOrder";

    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO object)
    {
        return new ORMOrderBORecurringExtensionImpl("RecurringOrder", object);
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // The base class check is not consulted; only the runtime class counts. The result is true
        // for AbstractPersistentObjectBO and any subclass, and a null object throws
        // NullPointerException.
        return AbstractPersistentObjectBO.class.isAssignableFrom(object.getClass());
    }

}
