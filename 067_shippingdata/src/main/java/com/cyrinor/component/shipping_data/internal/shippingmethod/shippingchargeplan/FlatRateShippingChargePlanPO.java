package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracketPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The PO class implements a persistent object of class {@link FlatRateShippingChargePlanPO}.
 * 
 */
public class FlatRateShippingChargePlanPO extends ExtensibleObjectPO implements FlatRateShippingChargePlan
{

    /**
     * The static reference to attribute description {@link #getId} .
     */
    public static AttributeDescription idAttribute = null;

    /**
     * The static reference to attribute description {@link #getShippingMethodId} .
     */
    public static AttributeDescription shippingMethodIdAttribute = null;

    /**
     * The static reference to attribute description {@link #getTaxClassCode} .
     */
    public static AttributeDescription taxClassCodeAttribute = null;

    /**
     * The static reference to relation description {@link #getBrackets} .
     */
    public static RelationDescription bracketsRelation = null;

    /**
     * The static reference to relation description {@link #getAttributeValuePOs} .
     */
    public static RelationDescription attributeValuePOsRelation = null;

    // --------------------------------------------------------------------------
    // ATTRIBUTE KEYS
    // --------------------------------------------------------------------------

    /**
     * Key of the flag telling whether the charge is only applied to values within the bracket.
     */
    private static final String THRESHOLD_ENABLED = "ThresholdEnabled";

    /**
     * Key prefix of the base shipping charge per currency.
     */
    private static final String BASE_SHIPPING_CHARGE = "Base_Shipping_Charge_";
    
    /**
     * Re-declared Constructor to enforce by compiler.
     */
    public FlatRateShippingChargePlanPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, 
                    FlatRateShippingChargePlanPOKey key)
    {
        // The engine creates instances with their factory and primary key; the static descriptions
        // below are filled by the factory.
        super(factory, key);
    }

    /**
     * Returns the factory name to be used with <code>Framework.getObject()</code> to get a factory for this class.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loads the persistent object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Is called when the persisted object changed.
     */
    public void onChange()
    {
        super.onChange();
    }

    // ---------------------------------------------ID -----------------------------------------------

    /**
     * Returns the value of attribute id. ID of flat rates charge.
     */
    public String getId()
    {
        String value = (String) getAttributeValue(idAttribute);
        // A null id is returned as an empty string, so callers cannot tell null from empty; use
        // the Null getters where they exist.
        return (value != null) ? value : "";
    }

    /**
     * Sets the attribute id. ID of flat rates charge.
     */
    public void setId(String aValue)
    {
        if (setAttributeValue(idAttribute, aValue))
        {
            onChange();
        }
    }

    // ---------------------------------------------SHIPPING_METHOD_ID
    // -----------------------------------------------

    /**
     * Returns the value of attribute shippingMethodId. ID of the shipping method which will be linked with this charge.
     */
    public String getShippingMethodId()
    {
        String value = (String) getAttributeValue(shippingMethodIdAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Sets the attribute shippingMethodId. ID of the shipping method which will be linked with this charge.
     */
    public void setShippingMethodId(String aValue)
    {
        if (setAttributeValue(shippingMethodIdAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true, if the value of attribute shippingMethodId is null.
     */
    public boolean getShippingMethodIdNull()
    {
        return getAttributeValue(shippingMethodIdAttribute) == null;
    }

    /**
     * Sets if the attribute shippingMethodId value is null.
     */
    public void setShippingMethodIdNull(boolean aFlag)
    {
        // The flag argument is ignored: the value is cleared to null whether true or false is
        // passed.
        if (setAttributeValue(shippingMethodIdAttribute, null))
        {
            onChange();
        }
    }

    // ---------------------------------------------TAX_CLASS_CODE
    // -----------------------------------------------

    /**
     * Returns the value of attribute taxClassCode. Tax class code.
     */
    public String getTaxClassCode()
    {
        String value = (String) getAttributeValue(taxClassCodeAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Sets the attribute taxClassCode. Tax class code.
     */
    public void setTaxClassCode(String aValue)
    {
        if (setAttributeValue(taxClassCodeAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true, if the value of attribute taxClassCode is null.
     */
    public boolean getTaxClassCodeNull()
    {
        return getAttributeValue(taxClassCodeAttribute) == null;
    }

    /**
     * Sets if the attribute taxClassCode value is null.
     */
    public void setTaxClassCodeNull(boolean aFlag)
    {
        // As for shippingMethodId, the flag is ignored and the value is always cleared.
        if (setAttributeValue(taxClassCodeAttribute, null))
        {
            onChange();
        }
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * getBrackets()
     */
    public Collection<FlatRateShippingChargePlanBracketPO> getBrackets()
    {
        return getRelatedObjects(bracketsRelation);
    }
    
    // ------------------------------------- BRACKETS ---------------------------------------------------

    /**
     * Checks if a tuple defined by the primary key of FlatRateShippingChargePlanBracketPO is contained in the
     * relation.
     */
    public boolean isInBrackets(com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracketPO anElement)
    {
        return getBrackets().contains(anElement);
    }

    /**
     * Returns the number of FlatRateShippingChargePlanBracketPO objects of the Brackets relation.
     */
    public int getBracketsCount()
    {
        return getBrackets().size();
    }

    /**
     * Creates an iterator over all FlatRateShippingChargePlanBracketPO objects of the Brackets relation. The iterator
     * implements the java.util.Iterator interface.
     */
    public Iterator<FlatRateShippingChargePlanBracketPO> createBracketsIterator()
    {
        return getBrackets().iterator();
    }

    // -------------------------------------- ATTRIBUTE VALUE POS ---------------------------------------

    /**
     * Returns the value of the attribute {@link #getAttributeValuePOs} .
     */
    public Collection<FlatRateShippingChargePlanPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Checks if a tuple defined by the primary key of FlatRateShippingChargePlanPOAttributeValuePO is contained in the
     * relation.
     */
    public boolean isInAttributeValuePOs(FlatRateShippingChargePlanPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of FlatRateShippingChargePlanPOAttributeValuePO objects of the AttributeValuePOs relation.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Creates an iterator over all FlatRateShippingChargePlanPOAttributeValuePO objects of the AttributeValuePOs
     * relation. The iterator implements the java.util.Iterator interface.
     */
    public Iterator<FlatRateShippingChargePlanPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    // ------------------------------------- ATTRIBUTE VALUES -------------------------------------------

    /**
     * Checks if a tuple defined by the primary key of AttributeValuePO is contained in the relation AttributeValues.
     */
    public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
    {
        // The cast throws ClassCastException for attribute values of any other PO type.
        return isInAttributeValuePOs((FlatRateShippingChargePlanPOAttributeValuePO) anElement);
    }

    /**
     * Returns the number of AttributeValuePO objects of the AttributeValues relation.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Creates an iterator over all AttributeValuePO objects of the AttributeValues relation. The iterator implements
     * the java.util.Iterator interface.
     */
    public Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> createAttributeValuesIterator()
    {
        return (Iterator) createAttributeValuePOsIterator();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * getCost(com.cyrinor.beehive.foundation.quantity.Money, java.lang.String)
     */
    @Override
    public Money getCost(Money value, String currencyMnemonic)
    {
        List<FlatRateShippingChargePlanBracketPO> brackets = getBrackets(currencyMnemonic);
        // Sorting uses the natural order of the bracket PO, so the first bracket after sorting
        // decides the result.
        Collections.sort(brackets);
        // The loop never gets past the first bracket: each branch returns. With thresholds on, a
        // value outside the first bracket yields zero in the given currency; with thresholds off,
        // the first bracket's charge is returned whatever the value.
        for (Iterator<FlatRateShippingChargePlanBracketPO> iterator = brackets.iterator(); iterator.hasNext();)
        {
            FlatRateShippingChargePlanBracketPO bracket =  iterator.next();
            if (isThresholdEnabled())
            {
                if (bracket.isInBracket(value))
                {
                    return bracket.getShippingCharge();
                }
                else
                {
                    return Money.getZeroMoney(currencyMnemonic);
                }
            }
            else
            {
                return bracket.getShippingCharge();
            }
        }
        // No bracket exists for this currency, so the charge is zero in that currency.
        return Money.getZeroMoney(currencyMnemonic);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * getBrackets(java.lang.String)
     */
    @Override
    public List<FlatRateShippingChargePlanBracketPO> getBrackets(String currrencyMnemonic)
    {
        Collection<FlatRateShippingChargePlanBracketPO> allPos = getRelatedObjects(bracketsRelation);
        List<FlatRateShippingChargePlanBracketPO> result = new ArrayList<FlatRateShippingChargePlanBracketPO>();
        for (FlatRateShippingChargePlanBracketPO po : allPos)
        {
            // The currency match is exact and case-sensitive; a bracket whose currency code is
            // null throws NullPointerException here.
            if (po.getCurrencyCode().equals(currrencyMnemonic))
            {
                result.add(po);
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * getAboveBracketCharge(java.lang.String)
     */
    @Override
    public Money getAboveBracketCharge(String currencyMnemonic)
    {
        // Stored per currency under a key such as "AboveBracketCharge_EUR", so every currency has
        // its own value.
        return getMoney("AboveBracketCharge_" + currencyMnemonic);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * setAboveBracketCharge(com.cyrinor.beehive.foundation.quantity.Money)
     */
    @Override
    public void setAboveBracketCharge(Money charge)
    {
        // The key comes from the currency of the money passed in, so setting one currency leaves
        // the others unchanged.
        putMoney("AboveBracketCharge_" + charge.getCurrencyMnemonic(), charge);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * getType()
     */
    @Override
    public ShippingChargePlan.Type getType()
    {
        return TYPE;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * getBaseShippingCharge(java.lang.String)
     */
    @Override
    public Money getBaseShippingCharge(String currencyMnemonic)
    {
        // The key is the prefix plus the currency, for example "Base_Shipping_Charge_USD".
        return getMoney(BASE_SHIPPING_CHARGE + currencyMnemonic);
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * setBaseShippingCharge(com.cyrinor.beehive.foundation.quantity.Money)
     */
    @Override
    public void setBaseShippingCharge(Money shippingCharge)
    {
        putMoney(BASE_SHIPPING_CHARGE + shippingCharge.getCurrencyMnemonic(), shippingCharge);
    }
    
    /* (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * setThresholdEnabled(boolean)
     */
    @Override
    public void setThresholdEnabled(boolean aValue)
    {
        putBoolean(THRESHOLD_ENABLED, aValue);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan#
     * isThresholdEnabled()
     */
    @Override
    public boolean isThresholdEnabled()
    {
        // An unset flag counts as false; the stored value is read twice.
        return getBoolean(THRESHOLD_ENABLED) == null ? false : getBoolean(THRESHOLD_ENABLED);
    }
}
