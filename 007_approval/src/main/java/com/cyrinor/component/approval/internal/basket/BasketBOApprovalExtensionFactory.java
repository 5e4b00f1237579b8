/*
 * Supplies the approval extension for basket business objects. Each call to createExtension builds
 * a new extension under the ID "Approval", wired to the item resolver and listeners that the
 * abstract factory holds, and the factory reports BasketBO as the type it extends.
 */
package com.cyrinor.component.approval.internal.basket;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.approval.capi.business.basic.AbstractBusinessObjectApprovalExtensionFactory;
import com.cyrinor.component.basket.capi.BasketBO;

public class BasketBOApprovalExtensionFactory extends AbstractBusinessObjectApprovalExtensionFactory<BasketBO>
{
    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO object)
    {
        return new BasketBOApprovalExtensionImpl("Approval",
                        object,
                        getApprovalItemResolver(),
                        getApprovalListeners());
    }

    @Override
    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
