/*
 * Defines a bracket keyed by a Money price: the inherited isInBracket and getCost take a Money
 * value, and the charge is Money.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.foundation.quantity.Money;

public interface ValueBasedShippingChargePlanBracket 
extends ShippingChargePlanBracket<Money>
{
    public Money getPrice();
    
    public void setPrice(Money price);

    @Override
	public void setShippingCharge(Money cost);
	
	@Override
	public Money getShippingCharge();
}
