package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * This class represents the data object BudgetPeriodPO. It extends the object ExtensibleObjectPO and implements the
 * interface 
 * com.cyrinor.component.organization.capi.budget.BudgetPeriod.
 */
@SuppressWarnings("javadoc")
public class BudgetPeriodPO extends ExtensibleObjectPO implements BudgetPeriod
{
    /**
     * These descriptors are filled in by BudgetPeriodPOFactory's constructor. Until then every
     * accessor passes null to the attribute lookup.
     */
    static public AttributeDescription budgetIDAttribute = null;
    static public AttributeDescription fromDateAttribute = null;
    static public AttributeDescription toDateAttribute = null;
    static public AttributeDescription exceededDateAttribute = null;
    static public AttributeDescription amountCodeAttribute = null;
    static public AttributeDescription amountValueAttribute = null;

    static public RelationDescription budgetPORelation = null;
    static public RelationDescription attributeValuePOsRelation = null;

    /**
     * BudgetPeriodPO classes constructor methods. factory is the factory instance responsible for this class.
     * 
     * @param factory the factory responsible for this class.
     * @param key the primary key for the object to be created.
     */
    public BudgetPeriodPO(ORMObjectFactory factory, BudgetPeriodPOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        // Returns the runtime class name, which equals BudgetPeriodPOFactory.FACTORY_NAME only
        // while the class keeps its current package and name.
        return getClass().getName();
    }

    /**
     * Reloads the object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called whenever an attribute value of this object has changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    // Attributes
    /**
     * Returns the budgetID attribute value, or an empty string if it is null.
     */
    public String getBudgetID()
    {
        String value = (String) getAttributeValue(budgetIDAttribute);
        // A null budgetID is reported as an empty string; use getBudgetIDNull to tell the two
        // apart.
        return (null != value) ? value : "";
    }

    /**
     * Returns whether the budgetID attribute value is null.
     */
    public boolean getBudgetIDNull()
    {
        return null == getAttributeValue(budgetIDAttribute);
    }

    /**
     * Returns the fromDate attribute value. @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#getFromDate
     */
    public Date getFromDate()
    {
        return (Date) getAttributeValue(fromDateAttribute);
    }

    /**
     * Sets the fromDate attribute value @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#setFromDate(java.util.Date)
     */
    public void setFromDate(Date aValue)
    {
        // onChange fires only when setAttributeValue reports a change, so setting the same value
        // again does not trigger it.
        if (setAttributeValue(fromDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns whether the fromDate attribute value is null.
     */
    public boolean getFromDateNull()
    {
        return null == getAttributeValue(fromDateAttribute);
    }

    /**
     * Sets the fromDate attribute value to null.
     */
    public void setFromDateNull(boolean aFlag)
    {
        // The flag is ignored: any call clears the value, even with false.
        if (setAttributeValue(fromDateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the toDate attribute value. @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#getToDate
     */
    public Date getToDate()
    {
        return (Date) getAttributeValue(toDateAttribute);
    }

    /**
     * Sets the toDate attribute value @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#setToDate(Date)
     */
    public void setToDate(Date aValue)
    {
        if (setAttributeValue(toDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns whether the toDate attribute value is null.
     */
    public boolean getToDateNull()
    {
        return null == getAttributeValue(toDateAttribute);
    }

    /**
     * Sets the toDate attribute value to null.
     */
    public void setToDateNull(boolean aFlag)
    {
        if (setAttributeValue(toDateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the exceededDate attribute value. @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#getExceededDate
     */
    public Date getExceededDate()
    {
        return (Date) getAttributeValue(exceededDateAttribute);
    }

    /**
     * Sets the exceededDate attribute value @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#setExceededDate(java.util.Date)
     */
    public void setExceededDate(Date aValue)
    {
        if (setAttributeValue(exceededDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns whether the exceededDate attribute value is null.
     */
    public boolean getExceededDateNull()
    {
        return null == getAttributeValue(exceededDateAttribute);
    }

    /**
     * Sets the exceededDate attribute value to null.
     */
    public void setExceededDateNull(boolean aFlag)
    {
        if (setAttributeValue(exceededDateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the Amount attribute values. @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#getAmount
     */
    public Money getAmount()
    {
        String mnemonic = (String) getAttributeValue(amountCodeAttribute);
        BigDecimal value = (BigDecimal) getAttributeValue(amountValueAttribute);
        // Missing parts default to an empty currency code and zero, so a period without an amount
        // reads as zero in no currency. Check getAmountNull before trusting the result.
        String amountCode = (null != mnemonic) ? mnemonic : "";
        BigDecimal amountValue = (null != value) ? value : new BigDecimal("0");

        return new Money(amountCode, amountValue);
    }

    /**
     * Sets the Amount attribute values. @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#setAmount(com.cyrinor.beehive.foundation.
     * quantity.Money)
     */
    public void setAmount(Money aValue)
    {
        // The non-short-circuit | makes both attributes always get written. With || a changed
        // currency code would skip writing the value.
        if (setAttributeValue(amountCodeAttribute, aValue.getCurrencyMnemonic())
                        | setAttributeValue(amountValueAttribute, aValue.getValue()))
        {
            onChange();
        }
    }

    /**
     * Returns whether the Amount attribute values are null.
     */
    public boolean getAmountNull()
    {
        // True if either part is null, so a half-set amount counts as null.
        return null == getAttributeValue(amountCodeAttribute) || null == getAttributeValue(amountValueAttribute);
    }

    /**
     * Sets the Amount attribute values to null.
     */
    public void setAmountNull(boolean aFlag)
    {
        // Both attributes are always cleared, whatever the flag.
        if (setAttributeValue(amountCodeAttribute, null) | setAttributeValue(amountValueAttribute, null))
        {
            onChange();
        }
    }

    // Relations
    /**
     * Returns the budgetPO relation. @see ORMObject#getRelatedObject(RelationDescription)
     */
    public BudgetPO getBudgetPO()
    {
        return (BudgetPO) getRelatedObject(budgetPORelation);
    }

    /**
     * Sets the budgetPO relation. @see ORMObject#setRelatedObject(RelationDescription, Object)
     */
    public void setBudgetPO(BudgetPO anObject)
    {
        setRelatedObject(budgetPORelation, anObject);
    }

    /**
     * Returns all attributeValuePOs. @see ORMObject#getRelatedObjects(RelationDescription)
     */
    public Collection<BudgetPeriodPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Checks if the given object is contained in the attributeValuePOs collection.
     */
    public boolean isInAttributeValuePOs(BudgetPeriodPOAttributeValuePO anObject)
    {
        return getAttributeValuePOs().contains(anObject);
    }

    /**
     * Gets the number of objects in the attributeValuePOs collection.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Returns an iterator over all objects in the attributeValuePOs relation.
     */
    public Iterator<BudgetPeriodPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Check if the given Object is in the AttributeValuePOs collection
     */
    public boolean isInAttributeValues(AttributeValue anObject)
    {
        // The cast throws ClassCastException for an AttributeValue of any other implementation.
        return isInAttributeValuePOs((BudgetPeriodPOAttributeValuePO) anObject);
    }

    /**
     * Gets the number of objects in the AttributeValuePOs collection
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Returns an iterator over all objects in the AttributeValuePOs relation
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast reinterprets the generic type without copying; the elements are
        // BudgetPeriodPOAttributeValuePO instances.
        return (Iterator<AttributeValue>) (Object) createAttributeValuePOsIterator();
    }

    /**
     * Returns the budget @see
     * com.cyrinor.component.organization.capi.budget.BudgetPeriod#getBudget
     */
    public Budget getBudget()
    {
        return (Budget) getBudgetPO();
    }
}
