package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Collection;
import java.util.List;

/**
 * A plan with ordered brackets of type B, whose cost is looked up by a value of type T.
 */
public interface BracketBasedShippingChargePlan<B,T> extends ShippingChargePlan<T>
{
    /**
     * Prefix for the key of the charge applied when the value lies above the last bracket.
     */
    public static final String ABOVE_BRACKET_CHARGE = "AboveBracketCharge_"; //NOSONAR Interface constant is not like constant
    
    /**
     * Returns the brackets of the shipping plan.
     * Brackets are sorted by ascending sequence number.
     */
    public Collection<B> getBrackets();
 
    /**
     * Returns the brackets that belong to the given id, as an ordered list.
     */
    public List<B> getBrackets(String id);
	
	/**
	 * Charge for values beyond the last bracket, in the given currency.
	 */
	public Money getAboveBracketCharge(String currencyCode);

	/**
	 * The currency is taken from the Money value, so there is one charge per currency.
	 */
	public void setAboveBracketCharge(Money aboveBracketCharge);

}
