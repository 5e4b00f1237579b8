/*
 * Defines a bracket keyed by a Quantity weight: the inherited isInBracket and getCost take a
 * Quantity, while the shipping charge here is Money.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

public interface WeightBasedShippingChargePlanBracket 
extends ShippingChargePlanBracket<Quantity>
{
    public Quantity getWeight();
    
    public void setWeight(Quantity weight);

    @Override
	public void setShippingCharge(Money cost);
	
	@Override
	public Money getShippingCharge();
}
