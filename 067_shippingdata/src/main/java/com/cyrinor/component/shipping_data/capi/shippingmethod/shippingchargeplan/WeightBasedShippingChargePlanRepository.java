package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan.Type;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracket;

/**
 * Creates, gets and removes brackets for weight based plans.
 */
public interface WeightBasedShippingChargePlanRepository extends ShippingChargePlanRepository<WeightBasedShippingChargePlan>
{
	public static final Type TYPE = WeightBasedShippingChargePlan.TYPE;
	
	/**
	 * Gets a bracket for a shipping charge plan with the specified unique id.
	 * 
	 * @param id the unique bracket id.
	 * @return the bracket for a shipping charge plan with the specified unique id.
	 */
	public WeightBasedShippingChargePlanBracket getBracket(String id);

	/**
	 * The cost comes first and the weight second, the reverse of the other repositories'
	 * createBracket order.
	 */
	public WeightBasedShippingChargePlanBracket createBracket(
			WeightBasedShippingChargePlan chargePlan, String priceRangeId,
			Money shippingCost, Quantity weight);

	/**
	 * The bracket must belong to the given plan.
	 */
	public void removeBracket(WeightBasedShippingChargePlan chargePlan, WeightBasedShippingChargePlanBracket bracket);
}
