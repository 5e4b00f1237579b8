/*
 * Creates, for each basket product line item it is given, the gifting extension that records the
 * gift wrap and gift message products on the persistent line item.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOGiftingExtension;

/**
 * Creates the gifting extension of basket product line items (extension "Gifting").
 */
public class BasketProductLineItemBOGiftingExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketProductLineItemBO>
{
    private static final String EXTENSION_ID = BasketProductLineItemBOGiftingExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = ORMBasketProductLineItemBOGiftingExtensionImpl.class;

    @Override
    public BusinessObjectExtension<BasketProductLineItemBO> createExtension(BasketProductLineItemBO object)
    {
        // The extension takes its ID from BasketProductLineItemBOGiftingExtension itself, so only
        // the line item is passed; each call makes a new one.
        return new ORMBasketProductLineItemBOGiftingExtensionImpl(object);
    }

    @Override
    public Class<BasketProductLineItemBO> getExtendedType()
    {
        return BasketProductLineItemBO.class;
    }
}
