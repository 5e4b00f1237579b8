package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

/**
 * Discount item for dynamic messages that adds a total quantity.
 */
public interface ComputedDynamicMessageDiscountItem extends ComputedDiscountItem
{
    /**
     * Getter for the attribute {@link #getTotalQuantity()}
     * 
     * @return value of the attribute
     */
    public Integer getTotalQuantity();
}
