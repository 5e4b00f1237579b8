package com.cyrinor.component.warranty.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * The warranty of a basket's product line item.
 */
public interface BasketProductLineItemBOWarrantyExtension extends BusinessObjectExtension<BasketProductLineItemBO>
{
    /**
     * @return the line item of the warranty that covers the product line item, or null
     */
    BasketWarrantyLineItemBO getBasketWarrantyLineItem();
}
