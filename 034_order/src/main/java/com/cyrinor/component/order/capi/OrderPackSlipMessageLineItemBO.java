package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Order line item for a pack slip product.
 */
public interface OrderPackSlipMessageLineItemBO extends BusinessObject
{
    /**
     * the constant row description for pack slip message line items.
     */
    String PACKSLIP_MESSAGE = "PackSlipService";

    /**
     * Returns the pack slip message.
     *
     * @return The pack slip message line item.
     */
    OrderLineItemMessage getMessage();

    /**
     * Sets the message of the pack slip message line item under post conditions: <br>
     * s: stored in db (immutable) <br>
     * {@link IllegalStateException}: when trying to call on non-persistent object
     * <p>
     * Please note that PackSlipMessageLineItems can be persistent with immutable attributes.
     *
     * @param message PackSlip message
     */
    void setMessage(OrderLineItemMessage message);
}
