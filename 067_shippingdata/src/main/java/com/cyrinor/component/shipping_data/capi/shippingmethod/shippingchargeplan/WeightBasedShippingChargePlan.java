package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracketPO;

/**
 * The cost depends on a Quantity weight, whose unit comes from getUnit or from the locale default.
 */
public interface WeightBasedShippingChargePlan extends BracketBasedShippingChargePlan<WeightBasedShippingChargePlanBracketPO, Quantity>
{
    /**
     * Type key used to find this plan's repository.
     */
    public static final ShippingChargePlan.Type TYPE = Type.WEIGHTBASED;

	/**
	 * Returns the unit in which the weight values are defined.
	 * </P>
	 * There are two possible solutions 
	 * <UL>
	 *    <LI> the unit is not set </LI>
	 *    <LI> the unit is set </LI>
	 * </UL>
	 * If the unit value is <code>null</code>, the locale related default
	 * unit is used for pricing. In this case the default unit for a locale
	 * could have been used. </BR>
	 * This is of interest if pricing/shipping methods were exported and later 
	 * imported to a system with different locale settings.
	 * 
	 * @return the unit for this span of prices.
	 */
	public String getUnit();

	/**
	 * This method sets the span unit.
	 * </P>
	 * There are two possible solutions 
	 * <UL>
	 *    <LI> the unit is not set </LI>
	 *    <LI> the unit is set </LI>
	 * </UL>
	 * If the unit value is <code>null</code>, the locale related default
	 * unit is used for pricing.
	 * 
	 * @param unit  the unit is <code>""</code>
	 */
	public void setUnit(String unit);
	
	/**
	 * Set if dimensional weight is enabled.
	 * @param dimensionalWeightEnabled
	 */
	public void setDimensionalWeightEnabled(boolean dimensionalWeightEnabled);
	
	/**
	 * Returns if dimensional weight is enabled.
	 * @return dimensionalWeightEnabled
	 */
	public boolean isDimensionalWeightEnabled();
	
	/**
	 * Sets a global divisor for all products assigned to a shipping method.
	 * If set to 0, no divisor is used 
	 * @param dimensionalWeightDivisor
	 */
	public void setDimensionalWeightDivisor(Quantity dimensionalWeightDivisor);
	
	/**
	 * Returns the dimensional weight divisor.
	 * @return dimensionalWeightDivisor
	 */
	public Quantity getDimensionalWeightDivisor();
	
	/**
	 * Sets a value from which the dimensional weight calculation has to be used.
	 * @param dimensionalWeightThreshold
	 * @throws IllegalStateException
	 */
	public void setDimensionalWeightThreshold(Quantity dimensionalWeightThreshold) throws IllegalStateException;
	
	/**
	 * Returns the treshold value for the dimensional weight calculator.
	 * @return dimensionalWeightThreshold
	 */
	public Quantity getDimensionalWeightThreshold();
	
	/**
	 * Returns the unit in which the dimensional weight values are defined.
	 * </P>
	 * The unit should be kg or g or null.
	 * <UL>
	 *    <LI> In the case that a unit is set, the used unit is returned.</LI>
	 *    <LI> In the case that the value is null, the locale related default
     * unit is used for pricing. In this case the default unit for a locale
     * could have been used.
	 * </UL>
	 * 
	 * @return the unit for this span of prices.
	 */
	public String getUnitForDimensionalWeight();

	/**
	 * This method sets the span unit.
	 * 
	 * @param unit  the unit is <code>""</code>
	 */
	public void setUnitForDimensionalWeight(String unit);
	
	/**
	 * Sets the calculator class id for the dimensional weight calculation.
	 * @param dimensionalWeightCalculatorClassId
	 */
	public void setDimensionalWeightCalculatorId(String dimensionalWeightCalculatorClassId);
	
	/**
	 * Returns the id of the DimensionalWeightCalculator class.
	 * @return dimensionalWeightCalculatorClassId
	 */
	public String getDimensionalWeightCalculatorId();
	
}
