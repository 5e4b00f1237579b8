/*
 * Bracket-based charge plan whose getCost input is an Integer item count, with
 * ItemCountShippingChargePlanBracketPO brackets and type Type.ITEMCOUNT.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracketPO;

public interface ItemCountShippingChargePlan extends BracketBasedShippingChargePlan<ItemCountShippingChargePlanBracketPO, Integer>
{
    public static final ShippingChargePlan.Type TYPE = Type.ITEMCOUNT;
    
}
