package com.cyrinor.component.approval.internal.basket;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Factory to create and return a new ORMBasketBOOrderApprovalExtensionImpl, which contains the
 * order approval specific methods of the basket BO.
 */
public class ORMBasketBOOrderApprovalExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketBO>
{
    /**
     * Get the type of the business object which this instance can create
     * business object extension instances for.
     * 
     * @return the type this extension factory creates extensions for, never <code>null</code>.
     * @see #createExtension(Object)
     */
    public Class<BasketBO> getExtendedType()
    {
        // Returning BasketBO.class ties this factory to basket business objects only, so
        // createExtension is never offered another type.
        return BasketBO.class;
    }

    /**
     * Create an extension for the given object.
     * 
     * @param object the target object, never <code>null</code>.
     * @return the created extension instance, never <code>null</code>.
     */
    @Override
    public BusinessObjectExtension<BasketBO> createExtension(final BasketBO object)
    {
        // return new instance of extension
        return new ORMBasketBOOrderApprovalExtensionImpl("BasketBOOrderApprovalExtension", object);
    }

}
