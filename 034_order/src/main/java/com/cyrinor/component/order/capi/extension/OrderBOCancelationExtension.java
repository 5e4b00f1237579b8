package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * This extension allows to check whether an order can be canceled (at least partially by one of its order line items).
 *
 * @see OrderBO
 * @param <T>
 *            the basic business interface of the extension
 */
public interface OrderBOCancelationExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    /**
     * The extension id.
     */
    static final String EXTENSION_ID = "Cancelation";

    /**
     * Returns true, if at least one order line item of this order can be canceled.
     *
     * @return true, if this order can be canceled
     */
    boolean isCancelable();
}
