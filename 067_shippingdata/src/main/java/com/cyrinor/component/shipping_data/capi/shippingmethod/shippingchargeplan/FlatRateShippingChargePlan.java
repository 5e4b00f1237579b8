package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracketPO;

/**
 * Brackets are keyed by Money, which is the value the cost is looked up by.
 */
public interface FlatRateShippingChargePlan extends BracketBasedShippingChargePlan<FlatRateShippingChargePlanBracketPO, Money>
{
    /**
     * Lets callers find the repository for this plan type through the provider.
     */
    public static final ShippingChargePlan.Type TYPE = Type.FLATRATE;
    
	/**
	 * Sets if free shipping threshold is enabled.
	 * 
	 * @param threshold
	 */
	public void setThresholdEnabled(boolean threshold);

	/**
	 * 
	 * @return if free shipping threshold is enabled.
	 */
	public boolean isThresholdEnabled();
    
}
