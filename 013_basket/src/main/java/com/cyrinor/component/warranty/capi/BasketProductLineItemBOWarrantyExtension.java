package com.cyrinor.component.warranty.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * The warranty of a basket's product line item (extension "Warranty" of product line items).
 */
public interface BasketProductLineItemBOWarrantyExtension extends BusinessObjectExtension<BasketProductLineItemBO>
{
    /**
     * @return whether a warranty is assigned to the line item
     */
    boolean hasWarranty();

    /**
     * @return the line item of the warranty that covers the product line item, or null
     */
    BasketWarrantyLineItemBO getBasketWarrantyLineItem();

    /**
     * Assigns the warranty to the line item.
     *
     * @param warranty the warranty that covers the product line item
     */
    void addWarranty(WarrantyBO warranty);

    /** Whether the line item's product may be covered by a warranty. */
    boolean isWarrantyEligible();

    /** Removes the warranty of the line item. */
    void removeWarranty();
}
