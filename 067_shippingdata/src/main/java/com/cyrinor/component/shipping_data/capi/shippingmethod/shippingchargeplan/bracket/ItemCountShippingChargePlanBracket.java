/*
 * Defines a bracket keyed by an item count: isInBracket and getCost take an Integer, while the
 * shipping charge stays a Money amount.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.foundation.quantity.Money;

public interface ItemCountShippingChargePlanBracket 
extends ShippingChargePlanBracket<Integer>
{
    public Integer getItemsNumber();
    
    public void setItemsNumber(Integer itemsNumber);

    @Override
	public void setShippingCharge(Money cost);
	
	@Override
	public Money getShippingCharge();
}
