package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * Subclass of {@link ComputedMoneyItem} that represents a discount promotion {@link Rebate}.
 */
public interface ComputedDiscountItem extends ComputedMoneyItem
{
    /**
     * Return the ID of the Discount Rebate's Promotion
     * 
     * @return the ID of the Discount Rebate's Promotion
     */
    public String getPromotionID();

    /**
     * Returns the description of the discount rebate.
     * 
     * @return the description of the discount rebate.
     */
    public String getDiscountDescription();

    /**
     * Returns the underlying {@link Rebate} that holds the discount {@link Action}.
     * 
     * @return the underlying {@link Rebate} that holds the discount {@link Action}.
     */
    public Rebate getDiscountRebate();

    /**
     * Returns the type of the discount as a String. The value depends on the {@link ActionDescriptor}
     * 
     * @return the type of the discount as a String.
     */
    public String getDiscountType();

    /**
     * Returns the code of the discount
     * @return code of the discount
     */
    public String getCode();
}
