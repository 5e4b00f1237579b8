package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanPO;

import java.util.Collection;
import java.util.Iterator;

/**************************************************************************************************
 * This class represents Item Count Shipping Charge Plan Bracket persistence object layer only.
 */
@SuppressWarnings("nls")
public class ItemCountShippingChargePlanBracketPO extends ExtensibleObjectPO
                implements Comparable<ItemCountShippingChargePlanBracketPO>, ItemCountShippingChargePlanBracket
{
    // Initialize the attribute meta info
    public static AttributeDescription shippingChargePlanIDAttribute = null;
    /**
     * Stays null until the item count bracket factory fills it from the class description.
     */
    public static AttributeDescription currencyCodeAttribute = null;

    // Initialize the relation meta info
    public static RelationDescription shippingChargePlanRelation = null;
    /**
     * Attribute name under which the item limit is stored; getItemsNumber and setItemsNumber both
     * use this exact name.
     */
    public static final String ITEM_NUMBER_NAME = "ItemNumber";
    public static RelationDescription attributeValuePOsRelation = null;

    /**********************************************************************************************
     * Mandatory constructor that creates the Persistent Object using the given ORMObjectFactory
     * and ORMObjectKey.
     *
     * @param factory ORMObjectFactory used to load the PO
     * @param key ORMObjectKey of the PO
     */
    public ItemCountShippingChargePlanBracketPO(ORMObjectFactory factory, ItemCountShippingChargePlanBracketPOKey key)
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
        // An unset plan ID reads as an empty string; use getShippingChargePlanIDNull to tell the
        // two apart.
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
        return value != null ? value : "";
    }

    /**********************************************************************************************
     * Setter method for the CurrencyCode attribute.
     *
     * @param aValue the CurrencyCode to set
     */
    public void setCurrencyCode(String aValue)
    {
        // onChange fires only on a real change of value.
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
        // The flag is ignored; every call clears the currency code.
        if (setAttributeValue(currencyCodeAttribute, null))
        {
            onChange();
        }
    }

    /**********************************************************************************************
     * Getter method for the ShippingChargePlan relation.
     *
     * @return a ItemCountShippingChargePlanPO instance related to this PO via the ShippingChargePlan relation.
     */
    public ItemCountShippingChargePlanPO getShippingChargePlan()
    {
        return (ItemCountShippingChargePlanPO)getRelatedObject(shippingChargePlanRelation);
    }

    /**********************************************************************************************
     * Setter method for the ShippingChargePlan relation.
     *
     * @param instance instance to set in the ShippingChargePlan relation
     */
    public void setShippingChargePlan(ItemCountShippingChargePlanPO instance)
    {
        setRelatedObject(shippingChargePlanRelation, instance);
    }

    /**********************************************************************************************
     * Getter method for the AttributeValuePOs relation.
     *
     * @return Collection of ItemCountShippingChargePlanBracketPOAttributeValuePO instances
     *          related to this PO via the AttributeValuePOs relation
     */
    public Collection<ItemCountShippingChargePlanBracketPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**********************************************************************************************
     * Checks if the given element already exists in the AttributeValuePOs collection.
     *
     * @param anElement element that should be checked
     * @return true if element is in AttributeValuePOs collection; otherwise false
     */
    public boolean isInAttributeValuePOs(ItemCountShippingChargePlanBracketPOAttributeValuePO anElement)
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
    public Iterator<ItemCountShippingChargePlanBracketPOAttributeValuePO> createAttributeValuePOsIterator()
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
        // Throws ClassCastException for attribute values of any other owner type.
        return isInAttributeValuePOs((ItemCountShippingChargePlanBracketPOAttributeValuePO)anElement);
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
        // Raw cast that reuses the PO iterator; every element is an AttributeValue.
        return (Iterator)createAttributeValuePOsIterator();
    }

    /**********************************************************************************************
     *
     * @see ItemCountShippingChargePlanBracket#getCost(java.lang.Integer)
     */
    @Override
    public Money getCost(Integer value)
    {
        // Unlike the flat rate bracket, there is no plan-level switch: a count outside the bracket
        // always gives null.
        if(isInBracket(value))
        {
            return getShippingCharge();
        }
        return null;
    }

    /**********************************************************************************************
     *
     * @see ItemCountShippingChargePlanBracket#isInBracket(java.lang.Integer)
     */
    @Override
    public boolean isInBracket(Integer value)
    {
        // Inclusive upper bound: with ItemNumber 5, counts 1 to 5 match and 6 does not. There is
        // no lower bound, so zero and negative counts match too, and a null count or limit fails
        // here.
        if (value.intValue() <= getItemsNumber().intValue())
        {
            return true;
        }
        return false;
    }

    /**********************************************************************************************
     *
     * @see ItemCountShippingChargePlanBracket#getShippingCharge()
     */
    @Override
    public Money getShippingCharge()
    {
        return getMoney("ShippingCharge");
    }

    /**********************************************************************************************
     *
     * @see ItemCountShippingChargePlanBracket#setShippingCharge(Money)
     */
    @Override
    public void setShippingCharge(Money shippingCharge)
    {
        putMoney("ShippingCharge", shippingCharge);
        // The currency code follows the charge; a null charge fails here after putMoney has run.
        setCurrencyCode(shippingCharge.getCurrencyMnemonic());
    }

    /**********************************************************************************************
     *
     * @see ItemCountShippingChargePlanBracket#getItemsNumber()
     */
    @Override
    public Integer getItemsNumber()
    {
        return getInteger(ItemCountShippingChargePlanBracketPO.ITEM_NUMBER_NAME);
    }

    /**********************************************************************************************
     *
     * @see ItemCountShippingChargePlanBracket#setItemsNumber(java.lang.Integer)
     */
    @Override
    public void setItemsNumber(Integer number)
    {
        // The currency code is not changed, since the item limit is not Money.
        putInteger(ItemCountShippingChargePlanBracketPO.ITEM_NUMBER_NAME, number);
    }

    /**********************************************************************************************
     * Compares brackets by their items number.
     */
    @Override
    public int compareTo(ItemCountShippingChargePlanBracketPO o)
    {
        int result = 0;
        if (null != o)
        {
            // Ascending, unlike flat rate brackets: limits 10, 3, 5 sort as 3, 5, 10, so the first
            // bracket that matches has the smallest fitting limit. A null argument compares as
            // equal, and a missing limit throws.
            result =  this.getItemsNumber().compareTo(o.getItemsNumber());
        }
        return result;
    }
}
