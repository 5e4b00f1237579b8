package com.cyrinor.component.marketing.capi.promotion.restriction;

/**
 * Enumeration of objects that can be affected by the usage of promotions.
 * The values are used as part of the definition IDs of rebate restrictions.
 */
public enum AffectedObjectType
{
    /**
     * Product line item is affected by the usage of promotions.
     */
    ProductLineItem,

    /**
     * Shipping bucket is affected by the usage of promotions
     */
    ShippingBucket,

    /**
     * Order is affected by the usage of promotions
     */
    Order;
}
