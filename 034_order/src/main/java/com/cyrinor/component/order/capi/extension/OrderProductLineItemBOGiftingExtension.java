package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderGiftMessageLineItemBO;
import com.cyrinor.component.order.capi.OrderGiftWrapLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

/**
 * Extension of a line item to extend the list of fields of an order line item by {@link OrderGiftWrapLineItemBO} and
 * {@link OrderGiftMessageLineItemBO}.
 *
 * @see OrderProductLineItemBO
 *
 * @param <T>
 *            the basic business interface of the extension
 */
public interface OrderProductLineItemBOGiftingExtension<T extends OrderProductLineItemBO>
                extends BusinessObjectExtension<T>
{

    /**
     * Extension Id constant
     */
    static final String EXTENSION_ID = "Gifting";

    /**
     * Returns true, if this line item has gift wrapping set.
     *
     * @return boolean
     */
    boolean hasGiftWrap();

    /**
     * Returns the gift wrap line item.
     *
     * @return OrderGiftWrapLineItemBO
     */
    OrderGiftWrapLineItemBO getOrderGiftWrapLineItemBO();

    /**
     * Returns true, if this line item has set an gift message.
     *
     * @return boolean
     */
    boolean hasGiftMessage();

    /**
     * Returns the gift message line item.
     *
     * @return OrderGiftMessageLineItemBO
     */
    OrderGiftMessageLineItemBO getOrderGiftMessageLineItemBO();

}
