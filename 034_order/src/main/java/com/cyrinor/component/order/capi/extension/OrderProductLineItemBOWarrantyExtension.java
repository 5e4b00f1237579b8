package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

/**
 * Extension of a line item to extend the list of fields of an order line item by {@link OrderWarrantyLineItemBO}.
 *
 * @see OrderProductLineItemBO
 *
 * @param <T>
 *            the basic business interface of the extension
 */
public interface OrderProductLineItemBOWarrantyExtension<T extends OrderProductLineItemBO>
                extends BusinessObjectExtension<T>
{
    /**
     * Extension Id constant
     */
    static final String EXTENSION_ID = "Warranty";

    /**
     * Returns true, if this line item has a warranty line item.
     *
     * @return boolean
     */
    boolean hasWarranty();

    /**
     * Returns the warranty line item of this line item.
     *
     * @return OrderWarrantyLineItemBO
     */
    OrderWarrantyLineItemBO getOrderWarrantyLineItemBO();

}
