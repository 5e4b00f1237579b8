package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan.Type;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracket;

/**
 * Creates, gets and removes brackets for value based plans.
 */
public interface ValueBasedShippingChargePlanRepository extends ShippingChargePlanRepository<ValueBasedShippingChargePlan>
{
	public static final Type TYPE = ValueBasedShippingChargePlan.TYPE;
	
	/**
	 * Gets a bracket for a shipping charge plan with the specified unique id.
	 * 
	 * @param id the unique bracket id.
	 * @return the bracket for a shipping charge plan with the specified unique id.
	 */
	public ValueBasedShippingChargePlanBracket getBracket(String id);
	
	/**
	 * Both the sequence number and the bracket minimum are Money values.
	 */
	public ValueBasedShippingChargePlanBracket createBracket(ValueBasedShippingChargePlan chargePlan, String priceRangeId, Money sequenceNumber, Money bracketMin);

	/**
	 * The bracket must belong to the given plan.
	 */
	public void removeBracket(ValueBasedShippingChargePlan chargePlan, ValueBasedShippingChargePlanBracket shippingChargePlanBracket);
}
