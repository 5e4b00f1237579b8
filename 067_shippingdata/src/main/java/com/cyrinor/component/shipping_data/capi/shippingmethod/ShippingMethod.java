package com.cyrinor.component.shipping_data.capi.shippingmethod;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;

import java.util.Date;

/**
 * Defines a shipping method used to define the cost of shipping.
 */
public interface ShippingMethod extends ExtensibleObject
{
	/**
	 * Returns the unique id of this shipping method.
	 * 
	 * @return the unique id
	 */
	public String getId();
	
	/**
	 * Returns whether this shipping method is active.
	 * 
	 * @return <code>true</code> if this shipping method is active
	 *         <code>false</code> otherwise
	 */
	public boolean isActive();
	
	/**
	 * Marks this shipping method active/inactive.
	 * 
	 * @param active <code>true</code> to flag this shipping method as active
	 *               <code>false</code> to flag this shipping method as inactive
	 */
	public void setActive(boolean active);

	/**
	 * Whether the method accepts shipping instructions.
	 */
	public boolean isInstructionSupported();
	
	public void setInstructionSupported(boolean instructionSupported);
	
	/**
	 * Returns the name of this object in the default locale.
	 * 
	 * @return the name in default locale
	 */
	public String getDisplayName();

	/**
	 * Returns the name for the given locale.
	 * 
	 * @param locale the locale to get the name for
	 * @return the name in the given locale
	 */
	public String getDisplayName(LocaleInformation locale);
	
	/**
	 * Sets the name for the given locale.
	 * 
	 * @param displayName the name to set
	 * @param locale the locale to set the name for
	 */
	public void setDisplayName(String displayName, LocaleInformation locale);

	/**
	 * Returns the description of this object in the default locale.
	 * 
	 * @return the description in default locale
	 */
	public String getDescription();

	/**
	 * Returns the description for the given locale.
	 * 
	 * @param locale the locale to get the description for
	 * @return the description in the given locale
	 */
	public String getDescription(LocaleInformation locale);
	
	/**
	 * Sets the description for the given locale.
	 * 
	 * @param description the description to set
	 * @param locale the locale to set the description for
	 */
	public void setDescription(String description, LocaleInformation locale);
	
	/**
	 * Returns the sequence number of this shipping method
	 * 
	 * @return the sequence number of this shipping method
	 */
	public int getSequenceNumber();
	
	/**
	 * Sets the sequence number of this shipping method
	 * 
	 * @param sequenceNumber the sequence number to set
	 */
	public void setSequenceNumber(int sequenceNumber);
	
	/**
	 * Returns whether the sequence number of this shipping method
	 * is set to null.
	 * 
	 * @return <code>true</code> if sequence number of this shipping method
	 *         is set to null, <code>false</code> otherwise
	 */
	public boolean getSequenceNumberNull();
	
	/**
	 * Marks the sequence number of this shipping method as either
	 * set to null or initialized.
	 * 
	 * @param sequenceNumberNull <code>true</code> if the sequence number
	 *                           of this shipping method is set to null, 
     *                           <code>false</code> if sequence number is initialized
	 */
	public void setSequenceNumberNull(boolean sequenceNumberNull);
	
	/**
	 * Returns the start date of this shipping method
	 * 
	 * @return the start date of this shipping method
	 */
	public Date getStartDate();
	
	/**
	 * Sets the start date of this shipping method
	 * 
	 * @param startDate the start date to set
	 */
	public void setStartDate(Date startDate);
	
	/**
	 * Returns whether the start date of this shipping method
	 * is set to null.
	 * 
	 * @return <code>true</code> if the start date of this shipping method
	 *         is set to null, <code>false</code> otherwise
	 */
	public boolean getStartDateNull();
	
	/**
	 * Marks the start date of this shipping method as either
	 * set to null or initialized.
	 * 
	 * @param startDateNull <code>true</code> if the start date
	 *                      of this shipping method is set to null, 
     *                      <code>false</code> if start date is initialized
	 */
	public void setStartDateNull(boolean startDateNull);
	
	/**
	 * 
	 * @return minimum expected number of shipping days.
	 */
	public int getShippingTimeMin();
	
	/**
	 * Days, paired with getShippingTimeMinNull, which marks whether the value is set at all.
	 */
	public void setShippingTimeMin(int shippingTimeMin);
	
	/**
	 * True means no minimum is set, and then the int value carries no meaning.
	 */
	public boolean getShippingTimeMinNull();
	
	/**
	 * Set this to false after setting a real minimum, or the value stays marked as unset.
	 */
	public void setShippingTimeMinNull(boolean shippingTimeMinNull);
	
	/**
	 * 
	 * @return maximum expected number of shipping days.
	 */
	public int getShippingTimeMax();
	
	/**
	 * Days, paired with getShippingTimeMaxNull, which marks whether the value is set at all.
	 */
	public void setShippingTimeMax(int shippingTimeMax);
	
	/**
	 * True means no maximum is set, and then the int value carries no meaning.
	 */
	public boolean getShippingTimeMaxNull();
	
	/**
	 * Set this to false after setting a real maximum, or the value stays marked as unset.
	 */
	public void setShippingTimeMaxNull(boolean shippingTimeMaxNull);

	/**
	 * Returns the end date of this shipping method
	 * 
	 * @return the end date of this shipping method
	 */
	public Date getEndDate();
	
	/**
	 * Sets the end date of this shipping method
	 * 
	 * @param endDate the end date to set
	 */
	public void setEndDate(Date endDate);
	
	/**
	 * Returns whether the end date of this shipping method
	 * is set to null.
	 * 
	 * @return <code>true</code> if the end date of this shipping method
	 *         is set to null, <code>false</code> otherwise
	 */
	public boolean getEndDateNull();
	
	/**
	 * Marks the end date of this shipping method as either
	 * set to null or initialized.
	 * 
	 * @param endDateNull <code>true</code> if the end date
	 *                    of this shipping method is set to null, 
	 *                    <code>false</code> if end date is initialized
	 */
	public void setEndDateNull(boolean endDateNull);
	
	/**
	 * Returns the shipping charge plan associated with this shipping method.
	 * 
	 * @return the shipping charge plan (may be <code>null</code>)
	 */
	public ShippingChargePlan<? extends Object> getShippingChargePlan();
	
	/**
	 * Associates a shipping charge plan to this shipping method.
	 * 
	 * @param shippingChargePlan the shipping charge plan to set. Can only
	 *            be set if the shipping charge plan does not already have
	 *            an assigned shipping method.
	 * @throws IllegalStateException if the shippingChargePlan already has
	 *            an assigned shipping method.
	 */
	public void setShippingChargePlan(ShippingChargePlan<? extends Object> shippingChargePlan);
	
	/**
     * Returns whether the shipping charge plan of this shipping method 
     * is owned by this shipping method.  If <code>true</code>, removing
     * this shipping method will remove the shipping charge plan as well. 
     * <p>
     * Business Object Framework usage only.
     * </p>
     * 
     * @return <code>true</code> if this shipping method owns the shipping
     *         charge plan, <code>false</code> otherwise
     */
    public boolean ownsShippingChargePlan();
}
