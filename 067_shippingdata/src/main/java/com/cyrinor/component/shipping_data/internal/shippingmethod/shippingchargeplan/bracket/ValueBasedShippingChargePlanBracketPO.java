package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Persistent object for a bracket of a value based shipping charge plan.
 *
 */
public class ValueBasedShippingChargePlanBracketPO
    extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO
    implements Comparable<ValueBasedShippingChargePlanBracketPO>, ValueBasedShippingChargePlanBracket
{
    // Explicit constructor definition.
        /**
     * Explicit constructor definition for superclass com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO.
     */
    public ValueBasedShippingChargePlanBracketPO(ORMObjectFactory factory, ValueBasedShippingChargePlanBracketPOKey key)
    {
        super(factory,key);
    }


    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    
        /**
     * Loads the contained values by refreshing the object.
     */
    public void load()
    {
        super.refresh();
    }

    /**
     * Delegates the change notification to the superclass.
     */
    public void onChange()
    {
        super.onChange();
    }
    /**
     * These descriptions are filled in by the bracket factory's constructor and stay null before
     * then.
     */
    public static AttributeDescription shippingChargePlanIDAttribute = null;
    public static AttributeDescription currencyCodeAttribute = null;
    public static RelationDescription shippingChargePlanRelation = null;
    /**
     * Attribute name under which the price money value is stored; ShippingCharge uses an inline
     * name instead.
     */
    static public final String PRICE_NAME = "Price";
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Returns the shippingChargePlanID attribute.
     *
     * @return The shippingChargePlanID attribute.
     */
    public String getShippingChargePlanID()
    {
        String value = (String) getAttributeValue(shippingChargePlanIDAttribute);
        // Returns an empty string when the attribute is unset; use getShippingChargePlanIDNull to
        // tell unset from empty.
        return value != null ? value : "";
    }

    public boolean getShippingChargePlanIDNull()
    {
        return getAttributeValue(shippingChargePlanIDAttribute) == null;
    }

    /**
     *
     * @return The currencyCode attribute.
     */
    @Override
    public String getCurrencyCode()
    {
        String value = (String) getAttributeValue(currencyCodeAttribute);
        return value != null ? value : "";
    }

    public void setCurrencyCode(String aValue)
    {
        // onChange runs only when setAttributeValue reports that the stored value changed.
        if ( setAttributeValue(currencyCodeAttribute, aValue) )
             onChange();
    }

    /**
     * determines if the attribute currencyCode is unknown
     *
     * @return value of the currencyCodeNull attribute
     */
    public boolean getCurrencyCodeNull()
    {
         return getAttributeValue(currencyCodeAttribute) == null;
    }

    /**
     * Sets the currencyCode to null
     */
    public void setCurrencyCodeNull(boolean aFlag)
    {
       if ( setAttributeValue(currencyCodeAttribute, null) )
             onChange();
    }

    public ValueBasedShippingChargePlanPO getShippingChargePlan()
    {
        return (ValueBasedShippingChargePlanPO) getRelatedObject(shippingChargePlanRelation);
    }

    public void setShippingChargePlan(ValueBasedShippingChargePlanPO instance)
    {
        setRelatedObject(shippingChargePlanRelation, instance);
    }

    /**
     * Returns all related ValueBasedShippingChargePlanBracketPOAttributeValuePO objects.
     */
    public Collection<ValueBasedShippingChargePlanBracketPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Checks if the given object is contained in the relation to AttributeValuePOs.
     */
    public boolean isInAttributeValuePOs(ValueBasedShippingChargePlanBracketPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of related AttributeValuePOs objects.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Creates a new Iterator on the related attribute values.
     */
    public Iterator<ValueBasedShippingChargePlanBracketPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }
    
    /**
     * The argument must be a ValueBasedShippingChargePlanBracketPOAttributeValuePO, otherwise the
     * cast throws ClassCastException.
     */
    public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
    {
        return isInAttributeValuePOs((ValueBasedShippingChargePlanBracketPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Double cast through the raw Iterator, because an Iterator of the subclass type is not an
        // Iterator of AttributeValue under Java generics.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }
    
 /**
     * Returns the bracket cost, if value falls in the bracket, otherwise null is returned.
     * @param value value to find
     * @return bracket value if the bracket contains the value, null otherwise
     */
    @Override
    public Money getCost(Money value)
    {
        // Returns null, not zero, when the value is outside this bracket, so callers must check
        // for null.
        if (isInBracket(value))
        {
            return getShippingCharge();
        }
        return null;
    }

    /**
     * Checks if this bracket has the given value.
     * 
     * @param value  value to check.
     * @return true if bracket has value, false otherwise
     */
    @Override
    public boolean isInBracket(Money value)
    {
        // The bracket holds every value up to and including its price, and has no lower bound
        // here: with a price of 50, values of 30 and 50 are inside and 50.01 is not. Only the
        // numeric amounts are compared, not the currencies, and a missing price or value throws
        // NullPointerException.
        if (value.getValue().compareTo(getPrice().getValue()) <= 0)
        {
            return true;
        }
        return false;
    }
    
     /**
     * Return the shipping charge for the bracket.
     *
     * @return Shipping charge
     */
    @Override
    public Money getShippingCharge()
    {
        return getMoney("ShippingCharge");
    }

    /**
     * Set a new shipping charge
     * @param shippingCharge
     */
    @Override
    public void setShippingCharge(Money shippingCharge)
    {
        putMoney("ShippingCharge", shippingCharge);
        // The currency code follows the money set last, so setting price and charge in different
        // currencies leaves the code of whichever was set second.
        setCurrencyCode(shippingCharge.getCurrencyMnemonic());
    }

    /**
     * Return the value for the bracket.
     *
     * @return Value
     */
    @Override
    public Money getPrice()
    {
        return getMoney(PRICE_NAME);
    }

         /**
     * Set a new value
     * @param price
     */
    @Override
    public void setPrice(Money price)
    {
        putMoney(PRICE_NAME, price);
        // Overwrites the currency code with the price's currency, the same way setShippingCharge
        // does.
        setCurrencyCode(price.getCurrencyMnemonic());

    }
    
    /**
     * Compares this object with the specified object for order. Returns a negative integer, zero,
     * or a positive integer as this object is less than, equal to, or greater than the specified
     * object.
     *
     * @param o  the Object to be compared.
     * @return   a negative integer, zero, or a positive integer as this object is less than, equal
     * to, or greater than the specified object.
     */
     
    /* Sortiert nach Start(kleinster Wert zuerst)*/
    @Override
    public int compareTo(ValueBasedShippingChargePlanBracketPO o)
    {
        // Orders brackets by ascending price, so the smallest upper bound comes first; a null
        // argument compares as equal rather than throwing.
        if (o != null)
        {
            return this.getPrice().getValue().compareTo(o.getPrice().getValue());
        }
        return 0;
    }
 
    }
