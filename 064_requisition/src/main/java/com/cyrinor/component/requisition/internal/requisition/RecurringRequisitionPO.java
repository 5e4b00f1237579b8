package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.requisition.capi.requisition.RecurringDate;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisition;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * The class RecurringRequisitionPO is a RecurringRequisition PersistentObject.
 */
public class RecurringRequisitionPO extends ExtensibleObjectPO implements RecurringRequisition
{
	/**
	 * These descriptions stay null until a RecurringRequisitionPOFactory is constructed, because
	 * its constructor assigns them. They are shared by all instances.
	 */
	public static AttributeDescription typeAttribute = null;
	public static AttributeDescription lastSubmittedAttribute = null;
	public static AttributeDescription recurringPeriodAttribute = null;
	public static AttributeDescription weeklyOnAttribute = null;
	public static AttributeDescription monthlyOnAttribute = null;
	public static AttributeDescription basketIDAttribute = null;

	public static RelationDescription recurringDatesPORelation = null;
	public static RelationDescription attributeValuePOsRelation = null;

	
	/**
	 * Creates a new RecurringRequisitionPO instance.
	 */
	public RecurringRequisitionPO(ORMObjectFactory factory, RecurringRequisitionPOKey primaryKey)
	{
		// The primary key carries the UUID. The domain and type are set by the factory after
		// creation.
		super(factory, primaryKey);
	}
	

	/* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.capi.common.Persistent#getFactoryName()
	 */
	public String getFactoryName()
	{
		// The factory name is the class name, which matches
		// RecurringRequisitionPOFactory.FACTORY_NAME.
		return getClass().getName();
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.capi.common.Persistent#load()
	 */
	public void load() 
	{
		// Loading rereads the persistent state through refresh.
		refresh();
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.beehive.core.capi.domain.AbstractDomainObjectPO#onChange()
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}


	/**
	 * Returns the value of the attribute getType.
	 */
	public int getType()
	{
		Integer value = (Integer)getAttributeValue(typeAttribute);
		// An unset type reads as 0. Use the stored value to tell 0 apart from unset.
		return (value != null) ? value.intValue() : 0;
	}

	/**
	 * Sets the value of the attribute setType.
	 */
	public void setType(int aValue)
	{
		// onChange runs only when setAttributeValue reports that the value actually changed, so
		// setting the same value does not fire it.
		if (setAttributeValue(typeAttribute, new Integer(aValue)))
		{
			onChange();
		}
	}	
	
    /**
     * Returns the value of the attribute getLastSubmitted.
     */
    public Date getLastSubmitted()
    {
        return (Date)getAttributeValue(lastSubmittedAttribute);
    }

    /**
     * Sets the value of the attribute setLastSubmitted.
     */
    public void setLastSubmitted(Date aValue)
    {
        if (setAttributeValue(lastSubmittedAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the value of the attribute getLastSubmitted is NULL.
     */
    public boolean getLastSubmittedNull()
    {
        return (getAttributeValue(lastSubmittedAttribute) == null);
    }

    /**
     * Sets the value of the attribute setLastSubmitted to null.
     */
    public void setLastSubmittedNull(boolean aFlag)
    {
        // The flag is ignored, and the attribute is always cleared.
        if (setAttributeValue(lastSubmittedAttribute, null))
        {
            onChange();
        }
    }
	
	/**
	 * Returns the value of the attribute getRecurringPeriod.
	 */
	public int getRecurringPeriod()
	{
		Integer value = (Integer)getAttributeValue(recurringPeriodAttribute);
		// An unset period reads as 0. Call getRecurringPeriodNull to tell it apart from a stored
		// 0.
		return (value != null) ? value.intValue() : 0;
	}

	/**
	 * Sets the value of the attribute setRecurringPeriod.
	 */
	public void setRecurringPeriod(int aValue)
	{
		if (setAttributeValue(recurringPeriodAttribute, new Integer(aValue)))
		{
			onChange();
		}
	}

	/**
	 * Returns true if the value of the attribute getRecurringPeriod is NULL.
	 */
	public boolean getRecurringPeriodNull()
	{
		return (getAttributeValue(recurringPeriodAttribute) == null);
	}

	/**
	 * Sets the value of the attribute setRecurringPeriod to null.
	 */
	public void setRecurringPeriodNull(boolean aFlag)
	{
		if (setAttributeValue(recurringPeriodAttribute, null))
		{
			onChange();
		}
	}

	/**
	 * Returns the value of the attribute getWeeklyOn.
	 */
	public int getWeeklyOn()
	{
		Integer value = (Integer)getAttributeValue(weeklyOnAttribute);
		// An unset weekday reads as 0, which no Calendar weekday uses.
		return (value != null) ? value.intValue() : 0;
	}

	/**
	 * Sets the value of the attribute setWeeklyOn.
	 */
	public void setWeeklyOn(int aValue)
	{
		if (setAttributeValue(weeklyOnAttribute, new Integer(aValue)))
		{
			onChange();
		}
	}

	/**
	 * Returns true if the value of the attribute getWeeklyOn is NULL.
	 */
	public boolean getWeeklyOnNull()
	{
		return (getAttributeValue(weeklyOnAttribute) == null);
	}

	/**
	 * Sets the value of the attribute setWeeklyOn to null.
	 */
	public void setWeeklyOnNull(boolean aFlag)
	{
		if (setAttributeValue(weeklyOnAttribute, null))
		{
			onChange();
		}
	}

	/**
	 * Returns the value of the attribute getMonthlyOn.
	 */
	public int getMonthlyOn()
	{
		Integer value = (Integer)getAttributeValue(monthlyOnAttribute);
		// An unset day reads as 0, which no day of month uses.
		return (value != null) ? value.intValue() : 0;
	}

	/**
	 * Sets the value of the attribute setMonthlyOn.
	 */
	public void setMonthlyOn(int aValue)
	{
		if (setAttributeValue(monthlyOnAttribute, new Integer(aValue)))
		{
			onChange();
		}
	}

	/**
	 * Returns true if the value of the attribute getMonthlyOn is NULL.
	 */
	public boolean getMonthlyOnNull()
	{
		return (getAttributeValue(monthlyOnAttribute) == null);
	}

	/**
	 * Sets the value of the attribute setMonthlyOn to null.
	 */
	public void setMonthlyOnNull(boolean aFlag)
	{
		if (setAttributeValue(monthlyOnAttribute, null))
		{
			onChange();
		}
	}

    /**
     * Returns the value of the attribute getBasketID.
     */
    public String getBasketID()
    {
		String value = (String)getAttributeValue(basketIDAttribute);
		// An unset basket ID reads as an empty string rather than null. Call getBasketIDNull to
		// check whether it is set.
		return (value != null) ? value : "";
    }

    /**
     * Sets the value of the attribute setBasketID.
     */
    public void setBasketID(String aValue)
    {
        if (setAttributeValue(basketIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the value of the attribute getBasketID is NULL.
     */
    public boolean getBasketIDNull()
    {
        return (getAttributeValue(basketIDAttribute) == null);
    }

    /**
     * Sets the value of the attribute setBasketID to null.
     */
    public void setBasketIDNull(boolean aFlag)
    {
        if (setAttributeValue(basketIDAttribute, null))
        {
            onChange();
        }
    }

	/**
	 * Returns the collection of object(s) related by getRecurringDatesPO.
	 */
	public Collection<RecurringDatePO> getRecurringDatesPO()
	{
		// Every contains, count and iterator call below fetches the relation again through this
		// method.
		return getRelatedObjects(recurringDatesPORelation);
	}

	/**
	 * Returns true if the specified object is related by this getRecurringDatesPO.
	 */
	public boolean isInRecurringDatesPO(RecurringDatePO anElement)
	{
		return getRecurringDatesPO().contains(anElement);
	}

	/**
	 * Returns the count of object(s) related by getRecurringDatesPO.
	 */
	public int getRecurringDatesPOCount()
	{
		return getRecurringDatesPO().size();
	}

	/**
	 * Returns the iterator for object(s) related by getRecurringDatesPO.
	 */
	public Iterator<RecurringDatePO> createRecurringDatesPOIterator()
	{
		return getRecurringDatesPO().iterator();
	}

    /* (non-Javadoc)
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringRequisition#isInRecurringDates(RecurringDate)
     */
	@Override
    public boolean isInRecurringDates(RecurringDate anElement)
    {
        return isInRecurringDatesPO((RecurringDatePO)anElement);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringRequisition#getRecurringDatesCount()
     */
    @Override
    public int getRecurringDatesCount()
    {
        return getRecurringDatesPOCount();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringRequisition#createRecurringDatesIterator()
     */
    @Override
    public Iterator<RecurringDate> createRecurringDatesIterator()
    {
        // This raw cast relies on every related RecurringDatePO also being a RecurringDate.
        return (Iterator)createRecurringDatesPOIterator();
    }

	/**
	 * Returns the collection of object(s) related by getAttributeValuePOs.
	 */
	public Collection<RecurringRequisitionPOAttributeValuePO> getAttributeValuePOs()
	{
		return getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * Returns true if the specified object is related by this getAttributeValuePOs.
	 */
	public boolean isInAttributeValuePOs(RecurringRequisitionPOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}

	/**
	 * Returns the count of object(s) related by getAttributeValuePOs.
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}

	/**
	 * Returns the iterator for object(s) related by getAttributeValuePOs.
	 */
	public Iterator<RecurringRequisitionPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}

    /**
     * Returns true if the specified attribute value is related by getAttributeValuePOs.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        return isInAttributeValuePOs((RecurringRequisitionPOAttributeValuePO)anElement);
    }

    /**
     * Returns the count of object(s) related by getAttributeValuePOs.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringRequisition#createAttributeValuesIterator()
     */
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // This double cast relies on every attribute value PO being an AttributeValue.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringRequisition#getRecurringBasket()
     */
    @Override
    public Basket getRecurringBasket()
	{
		// Without a stored basket ID, null is returned and BasketMgr is not consulted.
		if (getBasketIDNull())
		{
			return null;
		}
		BasketMgr basketMgr =
			(BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
			// The basket is resolved by its UUID through BasketMgr on every call, so nothing is
			// cached here.
			return basketMgr.resolveBasketFromID(getBasketID());
	}

    /* (non-Javadoc)
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringRequisition#setRecurringBasket(Basket)
     */
	@Override
	public void setRecurringBasket(Basket recurringBasket)
	{
        // Passing null clears the stored basket ID, so getRecurringBasket then returns null.
        if (recurringBasket == null)
        {
            setBasketIDNull(true);
        }
        else
        {
            setBasketID(recurringBasket.getUUID());
        }
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.requisition.capi.requisition.RecurringRequisition#createSortedRecurringDatesIterator()
	 */
	@Override
	public Iterator createSortedRecurringDatesIterator()
	{
		return null;
	}	
}
