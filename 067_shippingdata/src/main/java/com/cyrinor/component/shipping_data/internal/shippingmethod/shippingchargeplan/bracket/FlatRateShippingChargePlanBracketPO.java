package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanPO;

import java.util.Collection;
import java.util.Iterator;

/**************************************************************************************************
 * This class represents Flat Rate Shipping Charge Plan Bracket persistence object layer only.
 */
@SuppressWarnings("nls")
public class FlatRateShippingChargePlanBracketPO extends ExtensibleObjectPO
        implements Comparable<FlatRateShippingChargePlanBracketPO>, FlatRateShippingChargePlanBracket
{
    // Initialize the attribute meta info
    public static AttributeDescription shippingChargePlanIDAttribute = null;
    /**
     * Stays null until FlatRateShippingChargePlanBracketPOFactory is constructed and fills it from
     * the class description, so attribute access before then has no description to use.
     */
    public static AttributeDescription currencyCodeAttribute = null;

    // Initialize the relation meta info
    public static RelationDescription shippingChargePlanRelation = null;
    /**
     * Attribute name under which the threshold Money is stored in the extensible attribute values;
     * getThreshold and setThreshold both depend on this exact name.
     */
    public static final String THRESHOLD_NAME = "Threshold";
    /**
     * Filled by the factory constructor together with the other descriptions; the AttributeValues
     * methods below all go through this relation.
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**********************************************************************************************
     * Mandatory constructor that creates the Persistent Object using the given ORMObjectFactory
     * and ORMObjectKey.
     *
     * @param factory ORMObjectFactory used to load the PO
     * @param key ORMObjectKey of the PO
     */
    public FlatRateShippingChargePlanBracketPO(ORMObjectFactory factory, FlatRateShippingChargePlanBracketPOKey key)
    {
        super(factory, key);
    }

    /**********************************************************************************************
     * Returns the name of the {@link ORMObjectFactory} to be used.
     *
     * @return the name of the {@link ORMObjectFactory} to be used
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**********************************************************************************************
     * Loads default values into this PO.
     */
    public void load()
    {
        refresh();
    }

    /**********************************************************************************************
     *
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO#onChange()
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**********************************************************************************************
     * Getter method for the ShippingChargePlanID attribute.
     *
     * @return the ShippingChargePlanID of the PO
     */
    public String getShippingChargePlanID()
    {
        String value = (String)getAttributeValue(shippingChargePlanIDAttribute);
        // An unset plan ID reads as an empty string, so use getShippingChargePlanIDNull to tell
        // unset from empty.
        return value != null ? value : "";
    }

    /**********************************************************************************************
     * Getter method indicating if the ShippingChargePlanID is null.
     *
     * @return true if ShippingChargePlanID is null; otherwise false.
     */
    public boolean getShippingChargePlanIDNull()
    {
        return getAttributeValue(shippingChargePlanIDAttribute) == null;
    }

    /**********************************************************************************************
     * Getter method for the CurrencyCode attribute.
     *
     * @return the CurrencyCode of the PO
     */
    @Override
    public String getCurrencyCode()
    {
        String value = (String)getAttributeValue(currencyCodeAttribute);
        // An unset currency code reads as an empty string; getCurrencyCodeNull is the only way to
        // see a real null.
        return value != null ? value : "";
    }

    /**********************************************************************************************
     * Setter method for the CurrencyCode attribute.
     *
     * @param aValue the CurrencyCode to set
     */
    public void setCurrencyCode(String aValue)
    {
        // onChange fires only when setAttributeValue reports a change, so setting the same code
        // again triggers nothing.
        if (setAttributeValue(currencyCodeAttribute, aValue))
        {
            onChange();
        }
    }

    /**********************************************************************************************
     * Checks if the value of the CurrencyCode attribute is null.
     *
     * @return true if the value is null; otherwise false
     */
    public boolean getCurrencyCodeNull()
    {
        return getAttributeValue(currencyCodeAttribute) == null;
    }

    /**********************************************************************************************
     * Setter method to null the CurrencyCode attribute.
     *
     * @param aFlag flag indicating if the value of the attribute must be null.
     */
    public void setCurrencyCodeNull(boolean aFlag)
    {
        // The flag is ignored: every call clears the code, even with false.
        if (setAttributeValue(currencyCodeAttribute, null))
        {
            onChange();
        }
    }

    /**********************************************************************************************
     * Getter method for the ShippingChargePlan relation.
     *
     * @return a FlatRateShippingChargePlanPO instance related to this PO via the ShippingChargePlan relation.
     */
    public FlatRateShippingChargePlanPO getShippingChargePlan()
    {
        return (FlatRateShippingChargePlanPO)getRelatedObject(shippingChargePlanRelation);
    }

    /**********************************************************************************************
     * Setter method for the ShippingChargePlan relation.
     *
     * @param instance instance to set in the ShippingChargePlan relation
     */
    public void setShippingChargePlan(FlatRateShippingChargePlanPO instance)
    {
        setRelatedObject(shippingChargePlanRelation, instance);
    }

    /**********************************************************************************************
     * Getter method for the AttributeValuePOs relation.
     *
     * @return Collection of FlatRateShippingChargePlanBracketPOAttributeValuePO instances
     *          related to this PO via the AttributeValuePOs relation
     */
    public Collection<FlatRateShippingChargePlanBracketPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**********************************************************************************************
     * Checks if the given element already exists in the AttributeValuePOs collection.
     *
     * @param anElement element that should be checked
     * @return true if element is in AttributeValuePOs collection; otherwise false
     */
    public boolean isInAttributeValuePOs(FlatRateShippingChargePlanBracketPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**********************************************************************************************
     * Returns the number of elements in the AttributeValuePOs collection.
     *
     * @return number of elements in the collection AttributeValuePOs
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**********************************************************************************************
     * Returns iterator for AttributeValuePOs collection.
     *
     * @return iterator for AttributeValuePOs collection
     */
    public Iterator<FlatRateShippingChargePlanBracketPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**********************************************************************************************
     * Checks if the given meta object already exists in the AttributeValues collection.
     *
     * @param anElement meta element that should be checked
     * @return true if element is in AttributeValues collection; otherwise false
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Throws ClassCastException for any AttributeValue that is not this bracket's own
        // attribute value type.
        return isInAttributeValuePOs((FlatRateShippingChargePlanBracketPOAttributeValuePO)anElement);
    }

    /**********************************************************************************************
     * Returns the number of elements in the AttributeValues collection.
     *
     * @return number of elements in the collection AttributeValues
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**********************************************************************************************
     * Returns iterator for AttributeValues meta collection.
     *
     * @return iterator for AttributeValues meta collection
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Raw cast that reuses the PO iterator as an AttributeValue iterator; it works because
        // every element is an AttributeValue subclass.
        return (Iterator)createAttributeValuePOsIterator();
    }

    /**********************************************************************************************
     *
     * @see FlatRateShippingChargePlanBracket#getCost(Money)
     */
    @Override
    public Money getCost(Money value)
    {
        // Assumes a related plan is set; a bracket without a plan fails here with a
        // NullPointerException.
        if(getShippingChargePlan().isThresholdEnabled())
        {
            // With thresholds on, the charge applies only below this bracket's threshold;
            // otherwise null tells the caller the bracket does not match.
            if(isInBracket(value))
            {
                return getShippingCharge();
            }
            return null;
        }
        // With thresholds off, every value gets this bracket's charge, whatever the threshold.
        return getShippingCharge();
    }

    /**********************************************************************************************
     *
     * @see FlatRateShippingChargePlanBracket#isInBracket(Money)
     */
    @Override
    public boolean isInBracket(Money value)
    {
        // Strictly below: with threshold 50.00, a value of 49.99 is in the bracket and 50.00 is
        // not. Only the numbers are compared, not currencies, and a missing threshold or value
        // fails here.
        if (value.getValue().compareTo(getThreshold().getValue()) < 0)
        {
            return true;
        }
        return false;
    }

    /**********************************************************************************************
     *
     * @see FlatRateShippingChargePlanBracket#getShippingCharge()
     */
    @Override
    public Money getShippingCharge()
    {
        return getMoney("ShippingCharge");
    }

    /**********************************************************************************************
     *
     * @see FlatRateShippingChargePlanBracket#setShippingCharge(Money)
     */
    @Override
    public void setShippingCharge(Money shippingCharge)
    {
        putMoney("ShippingCharge", shippingCharge);
        // The bracket's currency code follows the last Money set. Setting charge and threshold in
        // different currencies leaves the code of whichever was set last; a null argument fails
        // here after the value is stored.
        setCurrencyCode(shippingCharge.getCurrencyMnemonic());
    }

    /**********************************************************************************************
     *
     * @see FlatRateShippingChargePlanBracket#getThreshold()
     */
    @Override
    public Money getThreshold()
    {
        return getMoney(THRESHOLD_NAME);
    }

    /**********************************************************************************************
     *
     * @see FlatRateShippingChargePlanBracket#setThreshold(Money)
     */
    @Override
    public void setThreshold(Money threshold)
    {
        putMoney(THRESHOLD_NAME, threshold);
        // Overwrites the currency code set by setShippingCharge, so the two Money values should
        // share one currency.
        setCurrencyCode(threshold.getCurrencyMnemonic());
    }

    /**********************************************************************************************
     * Compares brackets by threshold in reverse order.
     */
    @Override
    public int compareTo(FlatRateShippingChargePlanBracketPO o)
    {
        // reversed order: higher thresholds come first
        int result = 0;
        if(null != o)
        {
            // Negated to sort descending, e.g. thresholds 10, 50, 100 sort as 100, 50, 10. A null
            // argument compares as equal instead of throwing, and a bracket without a threshold
            // fails with a NullPointerException.
            result =  -1*this.getThreshold().getValue().compareTo(o.getThreshold().getValue());
        }
        return result;
    }
}
