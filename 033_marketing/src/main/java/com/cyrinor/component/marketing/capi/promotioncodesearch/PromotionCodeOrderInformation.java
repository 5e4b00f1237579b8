package com.cyrinor.component.marketing.capi.promotioncodesearch;

/**
 * This interface contains information about an order in which a promotion code was applied.
 */
public interface PromotionCodeOrderInformation
{
    /**
     * Gets the order document no.
     *
     * @return the order document no
     */
    String getOrderDocumentNo();

    /**
     * Gets the order uuid.
     *
     * @return the order uuid
     */
    String getOrderUUID();

}
