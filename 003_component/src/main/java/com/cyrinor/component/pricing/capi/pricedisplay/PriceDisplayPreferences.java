package com.cyrinor.component.pricing.capi.pricedisplay;

import com.cyrinor.component.pricing.capi.PriceType;

/**
 * This interface define the attribute set for a base price definition. Type and additional text is needed in different
 * process states.
 */
public interface PriceDisplayPreferences
{
    /**
     * Returns the display type for the price.
     *
     * @return price display type
     */
    public PriceType getPriceDisplayType();

    /**
     * Returns the additional text that describes the usage of the price.
     *
     * @return additional text describing the price object usage.
     */
    public String getAdditionalText();
}
