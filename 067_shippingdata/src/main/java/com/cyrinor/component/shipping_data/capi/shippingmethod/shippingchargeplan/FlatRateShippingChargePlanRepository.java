/*
 * Extends the generic plan repository for flat-rate plans with bracket handling: fetching a
 * bracket by ID, creating one for a plan from a price range ID, a sequence number and a minimum,
 * and removing a bracket from its plan. TYPE copies FlatRateShippingChargePlan.TYPE, so both
 * report Type.FLATRATE.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan.Type;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracket;

public interface FlatRateShippingChargePlanRepository extends ShippingChargePlanRepository<FlatRateShippingChargePlan>
{
	public static final Type TYPE = FlatRateShippingChargePlan.TYPE;
	
	public FlatRateShippingChargePlanBracket getBracket(String id);
	
	public FlatRateShippingChargePlanBracket createBracket(FlatRateShippingChargePlan shippingChargePlan, String priceRangeId, Money sequenceNumber, Money bracketMin);

	public void removeBracket(FlatRateShippingChargePlan shippingChargePlan, FlatRateShippingChargePlanBracket shippingChargePlanBracket);
}
