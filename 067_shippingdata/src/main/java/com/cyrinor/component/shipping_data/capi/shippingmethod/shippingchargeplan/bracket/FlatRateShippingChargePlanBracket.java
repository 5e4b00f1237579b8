/*
 * Defines a bracket keyed by a Money threshold, so the inherited isInBracket and getCost receive a
 * Money amount, and the charge is Money too.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.foundation.quantity.Money;

public interface FlatRateShippingChargePlanBracket 
extends ShippingChargePlanBracket<Money>
{

    public void setThreshold(Money threshold);
    
    public Money getThreshold();

    @Override
	public void setShippingCharge(Money cost);
	
	@Override
	public Money getShippingCharge();
}
