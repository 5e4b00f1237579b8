package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

/**
 * This is a domain object implementation for the Budget.
 * 
 */
public class BudgetPO
	extends ExtensibleObjectPO
	implements Budget
{
// ---------------------------------------------------------------------------
// --                               ATTRIBUTE FIELDS                        --
// ---------------------------------------------------------------------------

    /**
     * MetaData Object for attribute: accountID
     */
	public static AttributeDescription accountIDAttribute = null;


    /**
     * MetaData Object for attribute: scopeID
     */
	public static AttributeDescription scopeIDAttribute = null;


    /**
     * MetaData Object for attribute: type
     */
	public static AttributeDescription typeAttribute = null;


    /**
     * MetaData Object for attribute: interval
     */
	public static AttributeDescription intervalAttribute = null;


    /**
     * MetaData Object for attribute: amountCode
     */
	public static AttributeDescription amountCodeAttribute = null;


    /**
     * MetaData Object for attribute: amountValue
     */
	public static AttributeDescription amountValueAttribute = null;


    /**
     * MetaData Object for attribute: scopeType
     */
	public static AttributeDescription scopeTypeAttribute = null;


// ---------------------------------------------------------------------------
// --                                RELATION FIELDS                        --
// ---------------------------------------------------------------------------

    /**
     * MetaData Object for relation "budgetPeriodPOs".
     */
	public static RelationDescription budgetPeriodPOsRelation = null;

    /**
     * MetaData Object for relation "attributeValuePOs".
     */
	public static RelationDescription attributeValuePOsRelation = null;

    /**
     *	The Constructor.
     *
     * @param factory		instance for lookup meta information
     * @param key			instance of BudgetPOKey
     */
    public BudgetPO (ORMObjectFactory factory, BudgetPOKey key)
    {
        super (factory, key);
    }

    /**
     * This method returns the name (including package prefix) 
	 * of the ORMObjectFactory implementation to access model type instances. 
	 * 
     * @return		the class name of the corresponding factory
     */
	public String getFactoryName() 
	{
		// Returns this class's name, not the factory class name the javadoc describes.
		return this.getClass().getName();
    }

    /**
     * Reloads the object state so that it is synchronized with the database state.
     */
	public void load()
    {
        refresh();
    }

    /**
     * Called whenever an attribute value has been changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

// ---------------------------------------------------------------------------
// --                             ATTRIBUTE METHODS                         --
// ---------------------------------------------------------------------------

    /**
     * This is the Getter for Attribute AccountID.
     *
	 * @return		the value for accountID
     */
	public String getAccountID()
    {
		String value = (String)getAttributeValue(accountIDAttribute);
		// A missing accountID is returned as an empty string, so getAccount looks up "" instead of
		// null.
		return (value != null) ? value : "";
    }

    /**
     * This is the Setter for Attribute AccountID.
     *
	 * @param aValue		the new value for accountID
     */
	public void setAccountID(String aValue)
    {
		if (setAttributeValue(accountIDAttribute, aValue))
		{
			onChange();
		}
    }
	
	/**
     * This is the 'IsNull' for Attribute AccountID.
     * 
	 * @return		true if accountID is null
     */
	public boolean getAccountIDNull()
    {
		return getAttributeValue(accountIDAttribute) == null;
    }
	
	/**
     * This is the Setter for Attribute AccountID.
     *
     * @param aFlag		unused, accountID is always cleared 
     */
	public void setAccountIDNull(boolean aFlag)
    {
		if (setAttributeValue(accountIDAttribute, null))
		{
			onChange();
		}
    }
	
    /**
     * This is the Getter for Attribute ScopeID.
     *
	 * @return		the value for scopeID
     */
	@Override
	public String getScopeID()
    {
		String value = (String)getAttributeValue(scopeIDAttribute);
		return (value != null) ? value : "";
    }

    /**
     * This is the Setter for Attribute ScopeID.
     *
	 * @param aValue		the new value for scopeID
     */
	public void setScopeID(String aValue)
    {
		if (setAttributeValue(scopeIDAttribute, aValue))
		{
			onChange();
		}
    }
	
	/**
     * This is the 'IsNull' for Attribute ScopeID.
     * 
	 * @return		true if scopeID is null
     */
	public boolean getScopeIDNull()
    {
		return getAttributeValue(scopeIDAttribute) == null;
    }
	
	/**
     * This is the Setter for Attribute ScopeID.
     *
     * @param aFlag		unused, scopeID is always cleared 
     */
	public void setScopeIDNull(boolean aFlag)
    {
		if (setAttributeValue(scopeIDAttribute, null))
		{
			onChange();
		}
    }

    /**
     * This is the Getter for Attribute Type.
     *
	 * @return		the value for type
     */
	@Override
	public int getType()
    {
		Integer value = (Integer)getAttributeValue(typeAttribute);
		// A null type reads as 0, which getBudgetAmount and getBudgetStartDate treat as unknown.
		return (value != null) ? value.intValue() : 0;
    }

    /**
     * This is the Setter for Attribute Type.
     *
	 * @param aValue		the new value for type
     */
	public void setType(int aValue)
    {
		if (setAttributeValue(typeAttribute, new Integer(aValue)))
		{
			onChange();
		}
    }
	
	/**
     * This is the 'IsNull' for Attribute Type.
     * 
	 * @return		true if type is null
     */
	public boolean getTypeNull()
    {
		return getAttributeValue(typeAttribute) == null;
    }
	
	/**
     * This is the Setter for Attribute Type.
     *
     * @param aFlag		unused, type is always cleared 
     */
	public void setTypeNull(boolean aFlag)
    {
		if (setAttributeValue(typeAttribute, null))
		{
			onChange();
		}
    }

    /**
     * This is the Getter for Attribute Interval.
     *
	 * @return		the value for interval
     */
	@Override
	public int getInterval()
    {
		Integer value = (Integer)getAttributeValue(intervalAttribute);
		// A null interval reads as 0, which getBudgetStartDate truncates to the day only.
		return (value != null) ? value.intValue() : 0;
    }

    /**
     * This is the Setter for Attribute Interval.
     *
	 * @param aValue		the new value for interval
     */
	@Override
	public void setInterval(int aValue)
    {
		if (setAttributeValue(intervalAttribute, new Integer(aValue)))
		{
			onChange();
		}
    }
	
	/**
     * This is the 'IsNull' for Attribute Interval.
     * 
	 * @return		true if interval is null
     */
	public boolean getIntervalNull()
    {
		return getAttributeValue(intervalAttribute) == null;
    }
	
	/**
     * This is the Setter for Attribute Interval.
     *
     * @param aFlag		unused, interval is always cleared 
     */
	public void setIntervalNull(boolean aFlag)
    {
		if (setAttributeValue(intervalAttribute, null))
		{
			onChange();
		}
    }

    /**
     * This is the Getter for Attribute Amount.
     *
	 * @return		the value for amount
     */
	@Override
	public Money getAmount()
    {
		String code = (String)getAttributeValue(amountCodeAttribute);
		BigDecimal value = (BigDecimal)getAttributeValue(amountValueAttribute);
		// A missing currency or value still yields a Money object, with currency "" or value 0. It
		// is never null, so callers use getAmountNull to tell unset from zero.
		return new Money((code != null) ? code : "", (value != null) ? value : new BigDecimal("0"));
    }

    /**
     * This is the Setter for Attribute Amount.
     *
	 * @param aValue		the new value for amount
     */
	@Override
	public void setAmount(Money aValue)
    {
		// The non-short-circuit | makes both setters always run, so currency and value are both
		// stored. onChange fires if either one changed.
		if (setAttributeValue(amountCodeAttribute, aValue.getCurrencyMnemonic()) 
			| setAttributeValue(amountValueAttribute, aValue.getValue()))
		{
			onChange();
		}
    }
	
	/**
     * This is the 'IsNull' for Attribute Amount.
     * 
	 * @return		true if amount is null
     */
	public boolean getAmountNull()
    {
		// The amount counts as null when either part is missing.
		return (getAttributeValue(amountCodeAttribute) == null) || (getAttributeValue(amountValueAttribute) == null);
    }
	
	/**
     * This is the Setter for Attribute Amount.
     *
     * @param aFlag		unused, amount is always cleared 
     */
	public void setAmountNull(boolean aFlag)
	{
		// | again makes both parts always get cleared.
		if (setAttributeValue(amountCodeAttribute, null) | setAttributeValue(amountValueAttribute, null))
		{
			onChange();
		}
	}
	
	/**
     * This is the Getter for Attribute ScopeType.
     *
	 * @return		the value for scopeType
     */
	@Override
	public int getScopeType()
    {
		Integer value = (Integer)getAttributeValue(scopeTypeAttribute);
		return (value != null) ? value.intValue() : 0;
    }

    /**
     * This is the Setter for Attribute ScopeType.
     *
	 * @param aValue		the new value for scopeType
     */
	public void setScopeType(int aValue)
    {
		if (setAttributeValue(scopeTypeAttribute, new Integer(aValue)))
		{
			onChange();
		}
    }
	
	/**
     * This is the 'IsNull' for Attribute ScopeType.
     * 
	 * @return		true if scopeType is null
     */
	public boolean getScopeTypeNull()
    {
		return getAttributeValue(scopeTypeAttribute) == null;
    }
	
	/**
     * This is the Setter for Attribute ScopeType.
     *
     * @param aFlag		unused, scopeType is always cleared 
     */
	public void setScopeTypeNull(boolean aFlag)
    {
		if (setAttributeValue(scopeTypeAttribute, null))
		{
			onChange();
		}
    }


// ---------------------------------------------------------------------------
// --                                  RELATION METHODS                     --
// ---------------------------------------------------------------------------

    /**
     * This method returns all related objects.
     *
	 * @return		the collection of related objects for the relation budgetPeriods
     */
	@SuppressWarnings("unchecked")
	public Collection<BudgetPeriodPO> getBudgetPeriodPOs()
    {
		// The cast assumes the budgetPeriodPOs relation holds only BudgetPeriodPO objects.
		return (Collection<BudgetPeriodPO>)getRelatedObjects(budgetPeriodPOsRelation);
    }



    /**
     * This method checks if the specified PO object is related.
     *
	 * @param anElement		the element to check
	 * @return				true provided anElement is a member of budgetPeriods
     */
	public boolean isInBudgetPeriodPOs (BudgetPeriodPO anElement)
    {
		return getBudgetPeriodPOs().contains(anElement);
    }

    /**
     * This method counts the related objects.
     *
	 * @return		the size of budgetPeriods
     */
	public int getBudgetPeriodPOsCount()
    {
		return getBudgetPeriodPOs().size();
    }

    /**
     * This method returns an Iterator for all related PO objects.
     *
	 * @return		the Iterator to traverse thru budgetPeriods
     */
	@SuppressWarnings("unchecked")
	public Iterator<BudgetPeriodPO> createBudgetPeriodPOsIterator()
    {
		return getBudgetPeriodPOs().iterator();
    }

	/**
     * This method checks if the specified element is related.
     *
	 * @param anElement		the element to check
	 * @return				true if anElement is a member of budgetPeriods
     */
	@Override
	public boolean isInBudgetPeriods (BudgetPeriod anElement)
    {
		return isInBudgetPeriodPOs((BudgetPeriodPO)anElement);
    }

    /**
     * This method returns the number of related elements.
     *
	 * @return		the size of budgetPeriods
     */
	@Override
	public int getBudgetPeriodsCount()
    {
		return getBudgetPeriodPOsCount();
    }

    /**
     * This method returns an iterator for all related objects.
     *
	 * @return		the Iterator to traverse thru budgetPeriods
     */
	@Override
	@SuppressWarnings("unchecked")
	public Iterator<BudgetPeriod> createBudgetPeriodsIterator()
    {
		// The double cast goes through Iterator<?> because Iterator<BudgetPeriodPO> cannot be cast
		// directly to Iterator<BudgetPeriod>.
		return (Iterator<BudgetPeriod>)(Iterator<?>)createBudgetPeriodPOsIterator();
    }

// ---------------------------------------------------------------------------
// --                    RELATED OBJECT COLLECTION METHODS                  --
// ---------------------------------------------------------------------------
    /**
     * This method returns all related objects.
     *
	 * @return		the collection of related objects for the relation attributeValues
     */
	@SuppressWarnings("unchecked")
	public Collection<BudgetPOAttributeValuePO> getAttributeValuePOs()
    {
		return (Collection<BudgetPOAttributeValuePO>)getRelatedObjects(attributeValuePOsRelation);
    }



    /**
     * This method checks if the specified PO object is related.
     *
	 * @param anElement		the element to check
	 * @return				true provided anElement is a member of attributeValues
     */
	public boolean isInAttributeValuePOs (BudgetPOAttributeValuePO anElement)
    {
		return getAttributeValuePOs().contains(anElement);
    }

    /**
     * This method counts the related objects.
     *
	 * @return		the size of attributeValues
     */
	public int getAttributeValuePOsCount()
    {
		return getAttributeValuePOs().size();
    }

    /**
     * This method returns an Iterator for all related PO objects.
     *
	 * @return		the Iterator to traverse thru attributeValues
     */
	@SuppressWarnings("unchecked")
	public Iterator<BudgetPOAttributeValuePO> createAttributeValuePOsIterator()
    {
		return getAttributeValuePOs().iterator();
    }

	/**
     * This method checks if the specified element is related.
     *
	 * @param anElement		the element to check
	 * @return				true if anElement is a member of attributeValues
     */
	public boolean isInAttributeValues (AttributeValue anElement)
    {
		return isInAttributeValuePOs((BudgetPOAttributeValuePO)anElement);
    }

    /**
     * This method returns the number of related elements.
     *
	 * @return		the size of attributeValues
     */
	public int getAttributeValuesCount()
    {
		return getAttributeValuePOsCount();
    }

    /**
     * This method returns an iterator for all related objects.
     *
	 * @return		the Iterator to traverse thru attributeValues
     */
	@SuppressWarnings("unchecked")
	public Iterator<AttributeValue> createAttributeValuesIterator()
    {
		return (Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator();
    }


	@Override
	public Account getAccount()
    {
		// The account is looked up by UUID on each call and is not cached.
		AccountMgr mgr = (AccountMgr) NamingMgr.getInstance().lookupManager(AccountMgr.class.getName());
		return mgr.getAccountByUUID(getAccountID());
	}
}
