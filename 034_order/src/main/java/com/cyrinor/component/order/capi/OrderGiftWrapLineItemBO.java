package com.cyrinor.component.order.capi;

/**
 * Order line item for a gift wrap product.
 */
public interface OrderGiftWrapLineItemBO extends OrderProductLineItemBO
{
    /**
     * the constant row description for gift wrap in order product line items.
     */
    String GIFT_WRAP = "GiftWrapService";
}
