package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Represents an ordered bundled product line item.
 */
public interface OrderBundledProductLineItemBO extends BusinessObject
{
    /**
     * Return name of the ordered bundled product.
     *
     * @return Name of the ordered bundled product.
     */
    String getProductName();
}
