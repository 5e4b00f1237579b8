package com.cyrinor.component.order.capi.extension;

import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.warranty.capi.WarrantyBO;

/**
 * An extension of the order product line item to extend this line item for warranties. The warranty to an product line
 * item is modeled by adding a warranty product to the line item and setting the given warranty data bean. This element
 * provides access to a warranty product and a linked warranty data bean.
 *
 */
public interface OrderWarrantyLineItemBO extends OrderProductLineItemBO
{
    /**
     * Warranty service constant
     */
    static final String WARRANTY = "WarrantyService";

    /**
     * Fetches the warranty data bean.
     *
     * @return the warranty data bean
     */
    WarrantyBO getWarrantyBO();

}
