/*
 * Persistent form of a weight-based shipping charge plan. The id, shipping method id and tax class
 * code live in ORM columns, reached through static AttributeDescription fields that must be filled
 * in before any accessor runs. Brackets and attribute-value rows are relations. Other settings are
 * stored as extensible attributes under fixed string keys: the unit of mass, the dimensional
 * weight options, and per-currency base and above-bracket charges. getCost takes one currency's
 * brackets in sorted order and returns the cost from the first one that contains the quantity,
 * falling back to that currency's above-bracket charge.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracketPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
 * implementation of business object interface 'WeightBasedShippingChargePlan'
 */
public class WeightBasedShippingChargePlanPO extends ExtensibleObjectPO implements
                WeightBasedShippingChargePlan
{
    /**
     * Attribute description object for attribute id
     */
    public static AttributeDescription idAttribute = null;
    /**
     * Attribute description object for attribute shippingMethodId
     */
    public static AttributeDescription shippingMethodIdAttribute = null;
    /**
     * Attribute description object for attribute taxClassCode
     */
    public static AttributeDescription taxClassCodeAttribute = null;
    /**
     * Relation description object for relation brackets
     */
    public static RelationDescription bracketsRelation = null;
    /**
     * Relation description object for relation attributeValuePOs
     */
    public static RelationDescription attributeValuePOsRelation = null;
    /**
     * Keys of the extensible attributes. These settings have no columns of their own and are read
     * and written with getString, putQuantity and similar calls.
     */
    private static final String UNIT_OF_MASS = "UnitOfMass";
    private static final String DIMENSIONAL_WEIGHT_ENABLED = "Dimensional_Weight_Enabled";
    private static final String DIMENSIONAL_WEIGHT_DIVISOR = "Dimensional_Weight_Divisor";
    private static final String DIMENSIONAL_WEIGHT_THRESHOLD = "Dimensional_Weight_Threshold";
    private static final String DIMENSIONAL_WEIGHT_UNIT = "Dimensional_Weight_Unit";
    /**
     * Prefix only; the currency code is appended, so USD and EUR base charges are held under
     * separate keys.
     */
    private static final String BASE_SHIPPING_CHARGE = "Base_Shipping_Charge_";
    private static final String DIMENSIONAL_WEIGHT_CALCULATOR_ID = "Dimensional_Weight_Calculator_Id";

    /*
     * constructor
     */
    public WeightBasedShippingChargePlanPO(ORMObjectFactory factory, WeightBasedShippingChargePlanPOKey key)
    {
        super(factory, key);
    }

    /*
     * returns the corresponding factory name
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /*
     * reloads the object state
     */
    public void load()
    {
        refresh();
    }

    /*
     * method gets called after an object has changed
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /*
     * getter for attribute id
     */
    @Override
    public String getId()
    {
        // A missing value is returned as an empty string, so callers cannot tell unset from empty
        // here.
        String value = (String)getAttributeValue(idAttribute);
        return (value != null) ? value : "";
    }

    /*
     * setter for attribute id
     */
    @Override
    public void setId(String aValue)
    {
        // onChange runs only when setAttributeValue reports that the stored value was changed.
        if(setAttributeValue(idAttribute, aValue))
        {
            onChange();
        }
    }

    /*
     * getter for attribute shippingMethodId
     */
    @Override
    public String getShippingMethodId()
    {
        String value = (String)getAttributeValue(shippingMethodIdAttribute);
        return (value != null) ? value : "";
    }

    /*
     * setter for attribute shippingMethodId
     */
    @Override
    public void setShippingMethodId(String aValue)
    {
        if(setAttributeValue(shippingMethodIdAttribute, aValue))
        {
            onChange();
        }
    }

    /*
     * test for null value of attribute shippingMethodId
     */
    public boolean getShippingMethodIdNull()
    {
        // This is the only way to see a real null, because getShippingMethodId turns null into an
        // empty string.
        return getAttributeValue(shippingMethodIdAttribute) == null;
    }

    /*
     * set value of attribute shippingMethodId to null
     */
    public void setShippingMethodIdNull(boolean aFlag)
    {
        if(setAttributeValue(shippingMethodIdAttribute, null))
        {
            onChange();
        }
    }

    /*
     * getter for attribute taxClassCode
     */
    @Override
    public String getTaxClassCode()
    {
        String value = (String)getAttributeValue(taxClassCodeAttribute);
        return (value != null) ? value : "";
    }

    /*
     * setter for attribute taxClassCode
     */
    @Override
    public void setTaxClassCode(String aValue)
    {
        if(setAttributeValue(taxClassCodeAttribute, aValue))
        {
            onChange();
        }
    }

    /*
     * test for null value of attribute taxClassCode
     */
    public boolean getTaxClassCodeNull()
    {
        return getAttributeValue(taxClassCodeAttribute) == null;
    }

    /*
     * set value of attribute taxClassCode to null
     */
    public void setTaxClassCodeNull(boolean aFlag)
    {
        if(setAttributeValue(taxClassCodeAttribute, null))
        {
            onChange();
        }
    }

    /*
     * getter for object of relation brackets
     */
    @Override
    public Collection<WeightBasedShippingChargePlanBracketPO> getBrackets()
    {
        // Returns the brackets of every currency, in the relation's order; getBrackets(String)
        // filters them by currency and sorts them.
        return getRelatedObjects(bracketsRelation);
    }

    /*
     * test if given object is in list of related objects of brackets
     */
    public boolean isInBrackets(WeightBasedShippingChargePlanBracketPO anElement)
    {
        return getBrackets().contains(anElement);
    }

    /*
     * count of related objects of relation brackets
     */
    public int getBracketsCount()
    {
        return getBrackets().size();
    }

    /*
     * create an iterator on related objects of relation brackets
     */
    public Iterator<WeightBasedShippingChargePlanBracketPO> createBracketsIterator()
    {
        return getBrackets().iterator();
    }

    /*
     * getter for object of relation attributeValuePOs
     */
    public Collection<WeightBasedShippingChargePlanPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /*
     * test if given object is in list of related objects of attributeValuePOs
     */
    public boolean isInAttributeValuePOs(WeightBasedShippingChargePlanPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /*
     * count of related objects of relation attributeValuePOs
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /*
     * create an iterator on related objects of relation attributeValuePOs
     */
    public Iterator<WeightBasedShippingChargePlanPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * The cast means only this plan's own attribute-value rows can be tested; any other
     * AttributeValue implementation throws ClassCastException.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        return isInAttributeValuePOs((WeightBasedShippingChargePlanPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        @SuppressWarnings("unchecked")
        Iterator<AttributeValue> tmpIterator = (Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator();
        return tmpIterator;

    }

    @Override
    public Money getCost(Quantity value, String currencyMnemonic)
    {
        // The list is newly built, so sorting it does not reorder the stored relation.
        List<WeightBasedShippingChargePlanBracketPO> brackets = getBrackets(currencyMnemonic);
        Collections.sort(brackets);
        // Brackets are checked in their natural order and the first one that contains the value
        // decides the cost. For example, if no USD bracket contains 12 kg, the USD above-bracket
        // charge is returned, which is null if it was never set.
        for(WeightBasedShippingChargePlanBracketPO bracket : brackets)
        {
            if(bracket.isInBracket(value))
            {
                return bracket.getCost(value);
            }
        }
        return getAboveBracketCharge(currencyMnemonic);
    }

    @Override
    public List<WeightBasedShippingChargePlanBracketPO> getBrackets(String currrencyMnemonic)
    {
        @SuppressWarnings("unchecked")
        Collection<WeightBasedShippingChargePlanBracketPO> allPos = getRelatedObjects(bracketsRelation);
        List<WeightBasedShippingChargePlanBracketPO> result = new ArrayList<>();
        // Each bracket's currency code is compared with equals, so matching is exact and
        // case-sensitive. A currency with no brackets gives an empty list.
        for(WeightBasedShippingChargePlanBracketPO po : allPos)
        {
            if(po.getCurrencyCode().equals(currrencyMnemonic))
            {
                result.add(po);
            }
        }
        Collections.sort(result);
        return result;

    }

    @Override
    public String getUnit()
    {
        return getString(UNIT_OF_MASS);
    }

    @Override
    public void setUnit(String unitOfMass)
    {
        putString(UNIT_OF_MASS, unitOfMass);
    }

    @Override
    public Money getAboveBracketCharge(String currencyMnemonic)
    {
        // Same key scheme as ValueBasedShippingChargePlanRepositoryImpl, which builds
        // "AboveBracketCharge_" plus the currency code directly.
        return getMoney("AboveBracketCharge_" + currencyMnemonic);
    }

    @Override
    public void setAboveBracketCharge(Money charge)
    {
        // The key comes from the charge's own currency, so a single call can only set that one
        // currency; a null charge throws NullPointerException.
        putMoney("AboveBracketCharge_" + charge.getCurrencyMnemonic(), charge);
    }


    @Override
    public ShippingChargePlan.Type getType()
    {
        return TYPE;
    }

    @Override
    public void setDimensionalWeightEnabled(boolean aValue)
    {
        putBoolean(DIMENSIONAL_WEIGHT_ENABLED, Boolean.valueOf(aValue));
    }

    @Override
    public boolean isDimensionalWeightEnabled()
    {
        // An attribute that was never stored reads as disabled.
        Boolean enabled = getBoolean(DIMENSIONAL_WEIGHT_ENABLED);
        if(enabled != null)
        {
            return enabled.booleanValue();
        }

        return false;
    }

    @Override
    public void setDimensionalWeightDivisor(Quantity aValue)
    {
        putQuantity(DIMENSIONAL_WEIGHT_DIVISOR, aValue);
    }

    @Override
    public Quantity getDimensionalWeightDivisor()
    {
        return getQuantity(DIMENSIONAL_WEIGHT_DIVISOR);
    }

    @Override
    public void setDimensionalWeightThreshold(Quantity aValue)
                    throws IllegalStateException
    {
        // The unit of length must be set with setUnitForDimensionalWeight before any threshold is
        // accepted.
        String unitOfLength = getUnitForDimensionalWeight();

        if(unitOfLength == null)
        {
            throw new IllegalStateException(
                            "The unit of length for this WeightBasedChargePlan is not set!");
        }

        // The units must match exactly: if the plan's unit is "cm" and the argument is in "in",
        // IllegalArgumentException is thrown. A null argument fails here with
        // NullPointerException.
        if(!unitOfLength.equals(aValue.getUnit()))
        {
            throw new IllegalArgumentException(
                            "The unit of length for this WeightBasedChargePlan and the argument are not the same!");
        }

        // Reached only after both checks pass, so a stored threshold always used the plan's unit
        // at the time it was set.
        putQuantity(DIMENSIONAL_WEIGHT_THRESHOLD, aValue);
    }

    @Override
    public Quantity getDimensionalWeightThreshold()
    {
        return getQuantity(DIMENSIONAL_WEIGHT_THRESHOLD);
    }

    @Override
    public String getUnitForDimensionalWeight()
    {
        return getString(DIMENSIONAL_WEIGHT_UNIT);
    }

    @Override
    public void setUnitForDimensionalWeight(String unitOfLength)
    {
        putString(DIMENSIONAL_WEIGHT_UNIT, unitOfLength);
    }

    @Override
    public Money getBaseShippingCharge(String currencyMnemonic)
    {
        // Read per currency under the same prefix that setBaseShippingCharge writes.
        return getMoney(BASE_SHIPPING_CHARGE + currencyMnemonic);
    }

    @Override
    public void setBaseShippingCharge(Money shippingCharge)
    {
        putMoney(BASE_SHIPPING_CHARGE + shippingCharge.getCurrencyMnemonic(), shippingCharge);
    }

    @Override
    public void setDimensionalWeightCalculatorId(String id)
    {
        putString(DIMENSIONAL_WEIGHT_CALCULATOR_ID, id);
    }

    @Override
    public String getDimensionalWeightCalculatorId()
    {
        return getString(DIMENSIONAL_WEIGHT_CALCULATOR_ID);
    }
}
