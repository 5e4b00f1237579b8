package com.cyrinor.component.pricing.capi.scale;

/**
 * Constants used by price scale.
 */
public interface PriceScaleEntryConstants
{
    /** Used to filter on all price scale entries, the type is not relevant. */
    public static final int PRICE_SCALE_ENTRY_TYPE_ALL = 0;

    /**
     * Entry type
     *
     */
    public static final int PRICE_SCALE_ENTRY_TYPE_AMOUNT = 1;

    /** Entry type */
    public static final int PRICE_SCALE_ENTRY_TYPE_PERCENTAGE = 2;

    /** Marks a scale price definition as quantity triggered small surcharge. */
    public static final int PRICE_SCALE_ENTRY_TYPE_QUANTITY_TRIGGERED_SURCHARGE = 3;

    /** Marks a scale price definition as amount triggered small surcharge. */
    public static final int PRICE_SCALE_ENTRY_TYPE_VALUE_TRIGGERED_SURCHARGE = 4;
}
