package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * The class WeightBasedShippingChargePlanBracketPO extends the class ExtensibleObjectPO.
 * The responsibility of this class is to define a class object to manage the persistence
 * of the business object WeightBasedShippingChargePlanBracket.
 *
 */
public class WeightBasedShippingChargePlanBracketPO extends ExtensibleObjectPO implements Comparable<WeightBasedShippingChargePlanBracketPO>, WeightBasedShippingChargePlanBracket
{

	/**
	 * Weight is stored as a Quantity extension attribute under this name. Renaming it would orphan
	 * weights that are already stored.
	 */
	public static final String WEIGHT_NAME = "Weight";

	// descriptions are set by WeightBasedShippingChargePlanBracketPOFactory
	public static AttributeDescription shippingChargePlanIDAttribute = null;
	/**
	 * These stay null until WeightBasedShippingChargePlanBracketPOFactory is constructed. Any
	 * getter called before then passes null to the ORM lookup.
	 */
	public static AttributeDescription currencyCodeAttribute = null;
	public static RelationDescription shippingChargePlanRelation = null;
	public static RelationDescription attributeValuePOsRelation = null;

	public WeightBasedShippingChargePlanBracketPO(ORMObjectFactory factory,
			WeightBasedShippingChargePlanBracketPOKey key) {
		super(factory, key);
	}

	/**
	 * Returns the persistent name of this object.
	 *
	 * @return the name as string
	 */
	public String getFactoryName()
	{
		// This returns the runtime class name, so a subclass reports its own name and not this
		// one.
		return this.getClass().getName();
	}

	/**
	 * The main reason of this empty function is to trigger the instantiation
	 * of the object and avoid that such a call is done any time in a reflected manner.
	 */
	public void load()
	{
		// refresh() forces the persistent state to load now, instead of loading it lazily on first
		// access.
		refresh();
	}

	/**
	 * Notification callback, triggered when the definite
	 * end of ORM transaction occurs.
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}

	/**
	 * Returns the shippingChargePlanID attribute of this object.
	 *
	 * @return the shippingChargePlanID
	 */
	public String getShippingChargePlanID()
	{
		// A missing plan ID comes back as an empty string, so use getShippingChargePlanIDNull to
		// tell unset from empty.
		String value = (String) this.getAttributeValue(shippingChargePlanIDAttribute);
		return (value != null) ? value : "";
	}

	/**
	 * Returns null property of the shippingChargePlanID attribute.
	 *
	 * @return true, if successful
	 */
	public boolean getShippingChargePlanIDNull()
	{
		Object value = this.getAttributeValue(shippingChargePlanIDAttribute);
		return (value == null);
	}

	/**
	 * Returns the currencyCode attribute of this object.
	 *
	 * @return the currencyCode
	 */
	public String getCurrencyCode()
	{
		// As with the plan ID, null is mapped to an empty string here.
		String value = (String) this.getAttributeValue(currencyCodeAttribute);
		return (value != null) ? value : "";
	}

	/**
	 * Sets the currencyCode attribute of this object.
	 *
	 * @param aValue the currencyCode to set
	 */
	public void setCurrencyCode(String aValue)
	{
		// onChange fires only when setAttributeValue reports that the value actually changed.
		// Setting the same code again does not notify.
		if (this.setAttributeValue(currencyCodeAttribute, aValue))
		{
			this.onChange();
		}
	}

	/**
	 * Returns null property of the currencyCode attribute.
	 *
	 * @return true, if successful
	 */
	public boolean getCurrencyCodeNull()
	{
		Object value = this.getAttributeValue(currencyCodeAttribute);
		return (value == null);
	}

	/**
	 * Sets null property of the currencyCode attribute.
	 *
	 * @param aFlag a boolean flag
	 */
	public void setCurrencyCodeNull(boolean aFlag)
	{
		// The flag is ignored. Any call clears the currency code, even setCurrencyCodeNull(false).
		if (this.setAttributeValue(currencyCodeAttribute, null))
		{
			this.onChange();
		}
	}

	/**
	 * Returns the ShippingChargePlan relation of this object.
	 * This is 1:n relation
	 * The shippingChargePlan contains ShippingChargePlanBrackets
	 *
	 * @return the shippingChargePlan
	 */
	public WeightBasedShippingChargePlanPO getShippingChargePlan()
	{
		return (WeightBasedShippingChargePlanPO)this.getRelatedObject(shippingChargePlanRelation);
	}

	/**
	 * Sets the ShippingChargePlan relation of this object.
	 *
	 * @param instance the related WeightBasedShippingChargePlanPO
	 */
	public void setShippingChargePlan(WeightBasedShippingChargePlanPO instance)
	{
		this.setRelatedObject(shippingChargePlanRelation, instance);
	}

	/**
	 * Returns AttributeValuePOs of this object.
	 *
	 * @return A list of WeightBasedShippingChargePlanBracketPOAttributeValuePO objects.
	 */
	public Collection<WeightBasedShippingChargePlanBracketPOAttributeValuePO> getAttributeValuePOs()
	{
		// These are the extension attribute values owned by this bracket. This is the same
		// relation that the attribute value factory links through ownerRelation.
		return this.getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * Checks the existence of the given anElement.
	 *
	 * @return true, if given anElement exists, otherwise false
	 */
	public boolean isInAttributeValuePOs(WeightBasedShippingChargePlanBracketPOAttributeValuePO anElement)
	{
		return this.getAttributeValuePOs().contains(anElement);
	}

	/**
	 * Return the count of AttributeValuePOs.
	 *
	 * @return the AttributeValuePOs count.
	 */
	public int getAttributeValuePOsCount()
	{
		return this.getAttributeValuePOs().size();
	}

	/**
	 * Creates the iterator for AttributeValuePOs.
	 *
	 * @return the iterator.
	 */
	public Iterator<WeightBasedShippingChargePlanBracketPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return this.getAttributeValuePOs().iterator();
	}

	public boolean isInAttributeValues(AttributeValue anElement)
	{
		// This cast throws ClassCastException if the attribute value belongs to another owner
		// type.
		return this.isInAttributeValuePOs((WeightBasedShippingChargePlanBracketPOAttributeValuePO) anElement);
	}

	public int getAttributeValuesCount()
	{
		return this.getAttributeValuePOsCount();
	}

	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
		// The double cast widens the element type without copying. It is sound only for reading,
		// because each element is an AttributeValue.
		return (Iterator<AttributeValue>)(Iterator<?>) this.createAttributeValuePOsIterator();
	}

	/**
	 * The shipping cost based on the weight quantity.
	 *
	 * @param weightQuantity the weight quantity base on which the shipping cost gets calculated.
	 * @return the shipping cost as money object.
	 */
	@Override
	public Money getCost(Quantity weightQuantity) {
		// This returns null, not zero money, when the weight is above the bracket limit. Callers
		// must check for null.
		return (isInBracket(weightQuantity) ? this.getShippingCharge() : null);
	}

	/**
	 * Checks, whether the given quantity is within the bracket.
	 *
	 * @param weightQuantity the weight quantity object.
	 * @return <code>true</code>, if quantity is within the bracket, otherwise <code>false</code>.
	 */
	@Override
	public boolean isInBracket(Quantity weightQuantity) {
		// the given weight value must be less than or equal to the bracket weight value
		if (weightQuantity.getValue().compareTo(getWeight().getValue()) <= 0) {
			// The limit is inclusive. With a bracket weight of 5, a weight of 5 is in the bracket
			// and 5.01 is not. Units are not compared, only the values, and a missing weight
			// causes a NullPointerException.
			return true;
		}

		return false;
	}

	/**
	 * Shipping cost object associated to the bracket as flat rate.
	 *
	 * @return the shipping cost as money object.
	 */
	@Override
	public Money getShippingCharge() {
		// The charge is an extension Money attribute and not a mapped column. The currency is
		// mirrored in currencyCode by the setter below.
		return this.getMoney("ShippingCharge");
	}

	/**
	 * Sets the shipping charge money object.
	 *
	 * @param cost the shipping charge to set.
	 */
	@Override
	public void setShippingCharge(Money cost) {
		// The money is stored first, and then the currency code is copied from it, so both stay in
		// step. A null cost throws NullPointerException after the money has already been stored.
		this.putMoney("ShippingCharge", cost);
		this.setCurrencyCode(cost.getCurrencyMnemonic());
	}

	@Override
	public Quantity getWeight() {
		return this.getQuantity(WEIGHT_NAME);
	}

	@Override
	public void setWeight(Quantity quantity) {
		// The value is stored under WEIGHT_NAME, which is the same key that getWeight and
		// isInBracket read.
		this.putQuantity(WEIGHT_NAME, quantity);
	}

	/**
	 * Compares this object with the specified object for order.
	 *
	 * @param that the shipping cost bracket object to compare with.
	 * @return a negative integer, zero, or a positive integer.
	 */
	@Override
	public int compareTo(WeightBasedShippingChargePlanBracketPO that) {
		// Order of the WeightBasedShippingChargePlanBrackets is determined by the weight value
		int ret = 0;
		if (that != null) {
			// Only the weight values are compared, so two brackets of equal weight compare as 0. A
			// null argument also gives 0.
			ret = this.getWeight().getValue().compareTo(that.getWeight().getValue());
		}
		return ret;
	}

}
