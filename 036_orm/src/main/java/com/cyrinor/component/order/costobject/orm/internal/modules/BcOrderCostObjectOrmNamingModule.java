/*
 * Adds three business object extension factories to the shared set binding of extension factories:
 * cost object assignments for baskets and for orders, and the basket ID of orders.
 */
package com.cyrinor.component.order.costobject.orm.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.order.costobject.orm.internal.BasketBOCostObjectAssignmentExtensionFactory;
import com.cyrinor.component.order.costobject.orm.internal.OrderBOCostObjectAssignmentExtensionFactory;
import com.cyrinor.component.order.costobject.orm.internal.order.ORMOrderBOBasketIDExtensionFactory;

/**
 * Registers the cost object assignment extension of baskets and orders and the basket ID extension of orders.
 */
public class BcOrderCostObjectOrmNamingModule extends AbstractNamingModule
{
    /**
     * The generic factory type can only be named raw as a class literal, hence the suppression.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // newSetBinder joins the set that other modules also contribute to, so these bindings add
        // to the set rather than replace it.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(BasketBOCostObjectAssignmentExtensionFactory.class);
        factories.addBinding().to(OrderBOCostObjectAssignmentExtensionFactory.class);
        factories.addBinding().to(ORMOrderBOBasketIDExtensionFactory.class);
    }
}
