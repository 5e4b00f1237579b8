package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan.Type;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracket;

/**
 * Creates, gets and removes brackets for item count plans.
 */
public interface ItemCountShippingChargePlanRepository extends ShippingChargePlanRepository<ItemCountShippingChargePlan>
{
	public static final Type TYPE = ItemCountShippingChargePlan.TYPE;
	
	/**
	 * Gets a bracket for a shipping charge plan with the specified unique id.
	 * 
	 * @param id the unique bracket id.
	 * @return the bracket for a shipping charge plan with the specified unique id.
	 */
	public ItemCountShippingChargePlanBracket getBracket(String id);
	
	/**
	 * The bracket minimum is an item count, while the sequence number is given as Money.
	 */
	public ItemCountShippingChargePlanBracket createBracket(ItemCountShippingChargePlan shippingChargePlan, String priceRangeId, Money sequenceNumber, Integer bracketMin);

	/**
	 * The bracket must belong to the given plan.
	 */
	public void removeBracket(ItemCountShippingChargePlan shippingChargePlan, ItemCountShippingChargePlanBracket shippingChargePlanBracket);
}
