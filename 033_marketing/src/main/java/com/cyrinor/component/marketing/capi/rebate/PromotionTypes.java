package com.cyrinor.component.marketing.capi.rebate;

/**
 * The types of promotions by their type code: a plain discount (the default, 0) and a promotion that a unique
 * coupon code triggers.
 */
public enum PromotionTypes
{
    /**
     * Each code is set explicitly and does not follow the ordinal, so reordering the constants
     * keeps the codes; keep each code unique.
     */
    DISCOUNT(0), UNIQUE_COUPON(1);

    private final int typeCode;

    PromotionTypes(int typeCode)
    {
        this.typeCode = typeCode;
    }

    public int getTypeCode()
    {
        return typeCode;
    }
}
