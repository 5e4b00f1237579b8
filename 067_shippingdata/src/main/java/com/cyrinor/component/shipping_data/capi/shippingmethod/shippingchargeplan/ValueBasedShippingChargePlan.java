/*
 * Bracket-based charge plan that takes a Money value as its getCost input, stores
 * ValueBasedShippingChargePlanBracketPO brackets and reports Type.VALUEBASED.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracketPO;

public interface ValueBasedShippingChargePlan extends BracketBasedShippingChargePlan<ValueBasedShippingChargePlanBracketPO, Money>
{
    public static final ShippingChargePlan.Type TYPE = Type.VALUEBASED;
    
}
