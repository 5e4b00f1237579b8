package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * One row of a shipping charge plan, where T is the kind of value a basket is measured by, such as
 * money, item count or weight; the charge is always Money.
 */
public interface ShippingChargePlanBracket<T> 
extends ExtensibleObject 
{
    /** 
     * The name of the attribute that stores the price for the shipping costs for a 
     * <code>ShippingChargePlanBracket</code>.
     */
	public static final String SHIPPING_CHARGE_NAME = "ShippingCharge";
    
	
	/** 
	 * Tells whether the bracket is applicable to the given threshold value.
	 * 
	 * @param threshold the reference value we compare with.
	 * @return a boolean value indicating whether the bracket is applicable to the <code>threshold</code> value.
	 */
	public boolean isInBracket(T threshold);
	
	/**
	 * Returns the cost associated with the bracket in the case the given threshold is applicable.
	 * Returns the cost associated with the bracket in the case the given <code>threshold</code>parameter
	 * is within this bracket. Otherwise returns zero.
	 * 
	 * @param threshold the reference value we compare with.
	 * @return the cost associated or 0.00 if the bracket is not applicable to the given value.
	 */
	public Money getCost(T threshold);
	
	
	/** 
	 * Returns the cost associated with the bracket.
	 * Returns the shipping charge associated with this bracket. This method is there for convenience reasons.
	 * 
	 * @return the shipping charge object associated with this bracket.
	 */
	public Money getShippingCharge();
	
	
	/** 
	 * Associates a shipping charge to the bracket.
	 * Adds a shipping charge object to the bracket. This method is there for convenience reasons.
	 * 
	 * @param cost the cost to associate to the bracket
	 */
	public void setShippingCharge(Money cost);
	
	
	/**
	 * Getter of the currency code. 
	 * @return   The value currency code. 
	 */
	public String getCurrencyCode();
}
