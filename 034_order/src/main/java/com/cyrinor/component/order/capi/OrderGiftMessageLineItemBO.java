package com.cyrinor.component.order.capi;

/**
 * Order line item for a gift message product.
 */
public interface OrderGiftMessageLineItemBO extends OrderProductLineItemBO
{
    /**
     * the constant row description for gift messages in order product line items.
     */
    String GIFT_MESSAGE = "GiftMessageService";

    /**
     * Returns the gift message.
     *
     * @return The gift message.
     */
    OrderLineItemMessage getMessage();
}
