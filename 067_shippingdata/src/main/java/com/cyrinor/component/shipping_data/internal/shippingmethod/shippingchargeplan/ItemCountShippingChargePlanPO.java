package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracketPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Persistent class for ItemCountShippingChargePlan
 *
 */
public class ItemCountShippingChargePlanPO extends ExtensibleObjectPO implements ItemCountShippingChargePlan
{

    /**
     * Stores the description of the property 'id'.
     */
    public static AttributeDescription idAttribute = null;

    /**
     * Stores the description of the property 'shippingMethodId'.
     */
    public static AttributeDescription shippingMethodIdAttribute = null;

    /**
     * Stores the description of the property 'taxClassCode'.
     */
    public static AttributeDescription taxClassCodeAttribute = null;

    /**
     * Description of the property 'brackets'.
     */
    public static RelationDescription bracketsRelation = null;

    /**
     * Description of the property 'attributeValuePOs'.
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Prefix joined with the currency mnemonic to form the money attribute name, for example
     * Base_Shipping_Charge_EUR.
     */
    private static final String BASE_SHIPPING_CHARGE = "Base_Shipping_Charge_";

    /**
     * Creates a ItemCountShippingChargePlan object in this Engine.
     *
     * @param anFactory
     * the instance of the factory for this persistent object
     * @param anOid
     * the key of the persistent object in this class mapping
     */
    public ItemCountShippingChargePlanPO( ORMObjectFactory anFactory, ItemCountShippingChargePlanPOKey anOid )
    {
        super(anFactory, anOid);
    }

    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads the values of the fields of this object from the database.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called when a property of this object was changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * The unique identification of the shipping charge plan.
     */
    @Override
    public String getId()
    {
        String value = (String)getAttributeValue(ItemCountShippingChargePlanPO.idAttribute);
        // A null id is returned as the empty string, so callers cannot tell null from empty here;
        // the same holds for the other string getters.
        return value != null ? value : "";
    }

    /**
     * The unique identification of the shipping charge plan.
     */
    @Override
    public void setId( String aValue )
    {
        // onChange fires only when setAttributeValue reports a change, so setting an equal value
        // triggers nothing.
        if ( setAttributeValue(ItemCountShippingChargePlanPO.idAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * returns the id of the related shipping method
     */
    @Override
    public String getShippingMethodId()
    {
        String value = (String)getAttributeValue(ItemCountShippingChargePlanPO.shippingMethodIdAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the id of the related shipping method
     */
    @Override
    public void setShippingMethodId( String aValue )
    {
        if ( setAttributeValue(ItemCountShippingChargePlanPO.shippingMethodIdAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * @return a value indicating whether the shippingMethodId attribute is <code>null</code>.
     */
    public boolean getShippingMethodIdNull()
    {
        return getAttributeValue(shippingMethodIdAttribute) == null;
    }

    /**
     * Sets the shippingMethodId attribute to <code>null</code>; the flag is not evaluated.
     *
     * @param aFlag
     * the flag to indicate whether to set the value of the attribute to <code>null</code>
     */
    public void setShippingMethodIdNull( boolean aFlag )
    {
        // The flag is ignored; any call clears the attribute.
        if ( setAttributeValue(shippingMethodIdAttribute, null) )
        {
            onChange();
        }
    }

    /**
     * returns the tax code of the shipping charge plan
     */
    @Override
    public String getTaxClassCode()
    {
        String value = (String)getAttributeValue(ItemCountShippingChargePlanPO.taxClassCodeAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the tax code of the shipping charge plan
     */
    @Override
    public void setTaxClassCode( String aValue )
    {
        if ( setAttributeValue(ItemCountShippingChargePlanPO.taxClassCodeAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * @return a value indicating whether the taxClassCode attribute is <code>null</code>.
     */
    public boolean getTaxClassCodeNull()
    {
        return getAttributeValue(taxClassCodeAttribute) == null;
    }

    /**
     * Sets the taxClassCode attribute to <code>null</code>; the flag is not evaluated.
     *
     * @param aFlag
     * the flag to indicate whether to set the value of the attribute to <code>null</code>
     */
    public void setTaxClassCodeNull( boolean aFlag )
    {
        if ( setAttributeValue(taxClassCodeAttribute, null) )
        {
            onChange();
        }
    }

    /**
     * Returns a collection containing brackets related to this shipping charge plan.
     *
     * @see #isInBrackets
     * @see #getBracketsCount
     * @see #createBracketsIterator
     * @return all related <code>ItemCountShippingChargePlanBracketPO</code>s
     */
    @Override
    public Collection<ItemCountShippingChargePlanBracketPO> getBrackets()
    {
        // The unchecked cast assumes the relation holds only ItemCountShippingChargePlanBracketPO
        // objects.
        return (Collection<ItemCountShippingChargePlanBracketPO>)getRelatedObjects(ItemCountShippingChargePlanPO.bracketsRelation);
    }

    /**
     * Tests if the specified ItemCountShippingChargePlanBracketPO is related to this ItemCountShippingChargePlanPO.
     *
     * @see #getBrackets
     * @see #getBracketsCount
     * @see #createBracketsIterator
     * @return <code>true</code> if the object is in related set, <code>false</code> otherwise
     */
    public boolean isInBrackets( ItemCountShippingChargePlanBracketPO anElement )
    {
        return getBrackets().contains(anElement);
    }

    /**
     * Returns the number of brackets related to this ShippingChargePlan.
     *
     * @see #isInBrackets
     * @see #getBrackets
     * @see #createBracketsIterator
     * @return the number set of related <code>ItemCountShippingChargePlanBracketPO</code>s
     */
    public int getBracketsCount()
    {
        return getBrackets().size();
    }

    /**
     * Returns the set of collected brackets for this ItemCountShippingChargePlan within an Iterator.
     *
     * @see #isInBrackets
     * @see #getBrackets
     * @see #getBracketsCount
     * @return Iterator containing all related ItemCountShippingChargePlanBracketPO
     */
    public Iterator<ItemCountShippingChargePlanBracketPO> createBracketsIterator()
    {
        return getBrackets().iterator();
    }

    /**
     * Returns a collection containing attributeValuePOs related to this shipping charge plan.
     *
     * @see #isInAttributeValuePOs
     * @see #getAttributeValuePOsCount
     * @see #createAttributeValuePOsIterator
     * @return all related <code>ItemCountShippingChargePlanPOAttributeValuePO</code>s
     */
    public Collection<ItemCountShippingChargePlanPOAttributeValuePO> getAttributeValuePOs()
    {
        return (Collection<ItemCountShippingChargePlanPOAttributeValuePO>)getRelatedObjects(ItemCountShippingChargePlanPO.attributeValuePOsRelation);
    }

    /**
     * Tests if the specified ItemCountShippingChargePlanPOAttributeValuePO related to this ExtensibleObjectPO.
     *
     * @see #getAttributeValuePOs
     * @see #getAttributeValuePOsCount
     * @see #createAttributeValuePOsIterator
     * @return <code>true</code> if the object is in related set, <code>false</code> otherwise
     */
    public boolean isInAttributeValuePOs( ItemCountShippingChargePlanPOAttributeValuePO anElement )
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of attributeValuePOs related to this ExtensibleObjectPO.
     *
     * @see #isInAttributeValuePOs
     * @see #getAttributeValuePOs
     * @see #createAttributeValuePOsIterator
     * @return the number set of related <code>ItemCountShippingChargePlanPOAttributeValuePO</code>s
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Returns the set of collected attributeValuePOs for this ExtensibleObjectPO within an Iterator.
     *
     * @see #isInAttributeValuePOs
     * @see #getAttributeValuePOs
     * @see #getAttributeValuePOsCount
     * @return Iterator containing all related ItemCountShippingChargePlanPOAttributeValuePO
     */
    public Iterator<ItemCountShippingChargePlanPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * @see #isInAttributeValuePOs
     * @see #getAttributeValuePOs
     * @see #getAttributeValuePOsCount
     * @see #createAttributeValuePOsIterator
     */
    public boolean isInAttributeValues( AttributeValue anElement )
    {
        // The cast throws ClassCastException for an AttributeValue of any other class.
        return isInAttributeValuePOs((ItemCountShippingChargePlanPOAttributeValuePO)anElement);
    }

    /**
     * @see #isInAttributeValues(AttributeValue)
     * @see #getAttributeValuePOs
     * @see #getAttributeValuePOsCount
     * @see #isInAttributeValuePOs
     * @see #createAttributeValuePOsIterator
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * @see #getAttributeValuePOs
     * @see #getAttributeValuePOsCount
     * @see #createAttributeValuePOsIterator
     * @see #isInAttributeValues(AttributeValue)
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast reinterprets the iterator without copying; its elements are the
        // attribute value POs.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    @Override
    public Money getCost( Integer itemCount, String currencyMnemonic )
    {
        // getBrackets already returns the filtered list sorted, so this second sort leaves the
        // order unchanged.
        List<ItemCountShippingChargePlanBracketPO> brackets = this.getBrackets(currencyMnemonic);
        Collections.sort(brackets);
        for ( ItemCountShippingChargePlanBracketPO bracket : brackets )
        {
            // The first bracket in sort order containing the count wins, so overlapping brackets
            // resolve to the lowest in order.
            if ( bracket.isInBracket(itemCount) )
            {
                return bracket.getCost(itemCount);
            }
        }

        // When no bracket matches, including when none exist for the currency, the above-bracket
        // charge for that currency is used, which may be null if it was never set.
        Money aboveBracketCharge = this.getAboveBracketCharge(currencyMnemonic);
        return aboveBracketCharge;
    }

    @Override
    public List<ItemCountShippingChargePlanBracketPO> getBrackets( String currrencyMnemonic )
    {
        Collection<ItemCountShippingChargePlanBracketPO> allPos = getRelatedObjects(bracketsRelation);
        List<ItemCountShippingChargePlanBracketPO> result = new ArrayList<>();
        for ( ItemCountShippingChargePlanBracketPO po : allPos )
        {
            // getCurrencyCode must not be null for any bracket; a null currency argument matches
            // nothing.
            if ( po.getCurrencyCode().equals(currrencyMnemonic) )
            {
                result.add(po);
            }
        }
        Collections.sort(result);
        return result;
    }

    @Override
    public Money getAboveBracketCharge( String currencyMnemonic )
    {
        // The key is the prefix plus currency, for example AboveBracketCharge_USD, so each
        // currency keeps its own charge.
        return getMoney("AboveBracketCharge_" + currencyMnemonic);
    }

    @Override
    public void setAboveBracketCharge( Money charge )
    {
        // The currency is taken from the Money itself; a null charge throws NullPointerException.
        putMoney("AboveBracketCharge_" + charge.getCurrencyMnemonic(), charge);
    }

    @Override
    public ShippingChargePlan.Type getType()
    {
        return TYPE;
    }

    @Override
    public Money getBaseShippingCharge( String currencyMnemonic )
    {
        return getMoney(BASE_SHIPPING_CHARGE + currencyMnemonic);
    }

    @Override
    public void setBaseShippingCharge( Money shippingCharge )
    {
        // As with the above-bracket charge, one value is stored per currency and an existing one
        // for that currency is replaced.
        putMoney(BASE_SHIPPING_CHARGE + shippingCharge.getCurrencyMnemonic(), shippingCharge);
    }

}
