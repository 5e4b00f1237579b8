package com.cyrinor.component.pricing.capi.scale;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * The Interface PriceScaleAmount.
 */
public interface PriceScaleAmount extends PriceScaleEntry
{
	/**
	 * Gets the single base price.
	 */
	public Money getSingleBasePrice();

	/**
	 * Sets the single base price.
	 */
	public void setSingleBasePrice(Money singleBasePrice);

}
