/*
 * Generic plan repository typed to flex plans, adding only TYPE, which copies
 * FlexShippingChargePlan.TYPE (Type.FLEXSHIPPING).
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan.Type;

public interface FlexShippingChargePlanRepository extends ShippingChargePlanRepository<FlexShippingChargePlan>
{
    public static final Type TYPE = FlexShippingChargePlan.TYPE;
}
