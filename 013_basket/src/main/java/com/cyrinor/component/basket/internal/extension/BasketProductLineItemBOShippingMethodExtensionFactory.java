/*
 * Creates, for each basket product line item it is given, the shipping method extension of that
 * line item, an ORMBasketProductLineItemBOShippingMethodExtensionImpl.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOShippingMethodExtension;

/**
 * Creates the shipping method extension of basket product line items (extension "Shipping").
 */
public class BasketProductLineItemBOShippingMethodExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketProductLineItemBO>
{
    private static final String EXTENSION_ID = BasketProductLineItemBOShippingMethodExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = ORMBasketProductLineItemBOShippingMethodExtensionImpl.class;

    @Override
    public BusinessObjectExtension<BasketProductLineItemBO> createExtension(BasketProductLineItemBO object)
    {
        // Only the line item is passed; unlike the basket factories, no extension ID is handed
        // over here, and a new extension is made on each call.
        return new ORMBasketProductLineItemBOShippingMethodExtensionImpl(object);
    }

    @Override
    public Class<BasketProductLineItemBO> getExtendedType()
    {
        return BasketProductLineItemBO.class;
    }
}
