package com.cyrinor.component.pricing.capi.scale;

/**
 * The Interface PriceScalePercentage.
 */
public interface PriceScalePercentage extends PriceScaleEntry
{

    /**
     * 
     *  Gets the percentage.
     */
    double getPercentage();

    /**
     * 
     * Sets the percentage.
     */
    void setPercentage(double percentage);

}
