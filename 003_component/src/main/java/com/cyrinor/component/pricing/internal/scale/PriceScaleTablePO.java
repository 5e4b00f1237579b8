package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.internal.common.LockMode;
import com.cyrinor.beehive.orm.internal.state.ObjectState;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.definition.PriceDefinitionPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Persistent price scale table with a currency and an optional user group binding, and relations
 * to its scale entries, its price list and product assignments, and its custom attribute values.
 */
public class PriceScaleTablePO extends PriceDefinitionPO implements PriceScaleTable
{
    // attributes
    public static AttributeDescription currencyCodeAttribute = null;
    public static AttributeDescription userGroupIDAttribute = null;
    public static AttributeDescription userGroupDomainIDAttribute = null;
    public static AttributeDescription userGroupBasedFlagAttribute = null;
	
    // relations
    public static RelationDescription priceScalePOsRelation = null;
    public static RelationDescription priceScaleTableAssignmentsRelation = null;
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Per-thread flag, so concurrent transactions on the same cached instance don't see each
     * other's change marks. It is set by onChange and cleared on remove, prepare and rollback.
     */
    private ThreadLocal<Boolean> priceRelevantAttributesChanged = 
		new ThreadLocal<Boolean>()
		{
	        protected Boolean initialValue()
	        {
	            return false;
	        }
		};

    /**
	 * Constructor for internal use only.
     * @posterns.create-constructor
	 */
	public PriceScaleTablePO(ORMObjectFactory factory, PriceScaleTablePOKey key)
	{
        super(factory, key);
	}

    /**
     * @see com.cyrinor.beehive.orm.capi.common.PersistentObject#getFactoryName()
     */
    @Override
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Method is called when the PersistentObject is initially loaded from the DB
     * This is part of the life cycle management methods of ORM objects.
     * @see com.cyrinor.beehive.orm.capi.common.PersistentObject#load()
     */
    @Override
    public void load()
    {
        this.refresh();
    }

    /**
     * Method is called when this PersistentObject is changed.
     * This is part of the life cycle management methods of ORM objects.
     * @see com.cyrinor.beehive.orm.capi.common.PersistentObject#onChange()
     */
    @Override
    public void onChange()
    {
        // The flag has to be set before the superclass is notified, so any logic the superclass
        // triggers already sees the change.
        priceRelevantAttributesChanged.set(true);
        super.onChange();
    }

	/**
	 * Returns the value for the attribute 'currency code'.
	 *
	 * @return the currency code
	 * @posterns.get-attribute(delegate=false, name=currencyCode)
	 */
	public String getCurrencyCode()
    {
        // A stored null is reported as an empty string; getCurrencyCodeNull tells the two apart.
        String value = (String) getAttributeValue(currencyCodeAttribute);
        return (value != null) ? value : "";
    }

    /**
	 * Sets the value for the attribute 'currency code'.
	 *
	 * @param aValue String
	 * @posterns.set-attribute(delegate=false, name=currencyCode)
	 */
	public void setCurrencyCode(String aValue)
    {
		// onChange only fires when the setter reports a real change, so setting the same value
		// twice leaves the change flag alone.
		if (setAttributeValue(currencyCodeAttribute, aValue)) 
        {
			onChange();
		}
    }

    /**
     * A null value for currency code will be replaced with an empty string.
     */
    public boolean getCurrencyCodeNull()
    {
        return (getAttributeValue(currencyCodeAttribute) == null);
    }

    /**
     * @posterns.set-attribute-null(name=currencyCode)
     */
    public void setCurrencyCodeNull(boolean aFlag)
    {
        if (setAttributeValue(currencyCodeAttribute, null))
        {
            onChange();
        }
    }

	/**
	 * Returns the value for the attribute 'user group ID'.
	 *
	 * @return the user group ID
	 * @posterns.get-attribute(delegate=false, name=userGroupID)
	 */
	public String getUserGroupID()
    {
        String value = (String) getAttributeValue(userGroupIDAttribute);
        return (value != null) ? value : "";
    }

    /**
	 * Sets the value for the attribute 'user group ID'.
	 *
	 * @param aValue String
	 * @posterns.set-attribute(delegate=false, name=userGroupID)
	 */
	public void setUserGroupID(String aValue)
    {
		if (setAttributeValue(userGroupIDAttribute, aValue)) 
        {
			onChange();
		}
    }


    /**
     * A null value for user group ID will be replaced with an empty string.
     */
    public boolean getUserGroupIDNull()
    {
        return (getAttributeValue(userGroupIDAttribute) == null);
    }

    /**
     * @posterns.set-attribute-null(name=userGroupID)
     */
    public void setUserGroupIDNull(boolean aFlag)
    {
        if (setAttributeValue(userGroupIDAttribute, null))
        {
            onChange();
        }
    }

	/**
	 * Returns the value for the attribute 'user group domain ID'.
	 *
	 * @return the user group domain ID
	 * @posterns.get-attribute(delegate=false, name=userGroupDomainID)
	 */
	public String getUserGroupDomainID()
    {
        String value = (String) getAttributeValue(userGroupDomainIDAttribute);
        return (value != null) ? value : "";
    }

    /**
	 * Sets the value for the attribute 'user group domain ID'.
	 *
	 * @param aValue String
	 * @posterns.set-attribute(delegate=false, name=userGroupDomainID)
	 */
	public void setUserGroupDomainID(String aValue)
    {
		if (setAttributeValue(userGroupDomainIDAttribute, aValue)) 
        {
			onChange();
		}
    }

    /**
     * A null value for user group domain ID will be replaced with an empty string.
     */
    public boolean getUserGroupDomainIDNull()
    {
        return (getAttributeValue(userGroupDomainIDAttribute) == null);
    }

    /**
     * @posterns.set-attribute-null(name=userGroupDomainID)
     */
    public void setUserGroupDomainIDNull(boolean aFlag)
    {
        if (setAttributeValue(userGroupDomainIDAttribute, null))
        {
            onChange();
        }
    }
    /**
     * A null value for the user group flag will be replaced with false.
     */
    public boolean isUserGroupBased()
    {
        Boolean value = (Boolean) getAttributeValue(userGroupBasedFlagAttribute);
        // An unset flag counts as not bound to a user group.
        return (value != null) ? value : false;
    }
    
    public void setUserGroupBased(boolean aFlag)
	{
	    if (setAttributeValue(userGroupBasedFlagAttribute, new Boolean(aFlag)))
	    {
	        onChange();
	    }
	}

    /**
     * Returns the to-many relation to PriceScaleEntryPOs.
     *
     * @return Collection of PriceScaleEntryPO
     * @posterns.get-relatedobjects(delegate=false, name=priceScalePOs)
     */
    public Collection<PriceScaleEntryPO> getPriceScalePOs()
    {
        // Unchecked cast; the ORM relation gives back an untyped collection.
        return (Collection<PriceScaleEntryPO>)getRelatedObjects(priceScalePOsRelation);
    }

    /**
     * Returns true when the given element is part of the to-many relation.
     *
     * @param anElement PriceScaleEntryPO
     * @return true if the given element is in the relation, false otherwise
     * @posterns.contains-relatedobject(delegate=false, name=priceScalePOs)
     */
    public boolean isInPriceScalePOs(PriceScaleEntryPO anElement)
    {
        return getPriceScalePOs().contains(anElement);
    }

    /**
     * Returns the number of elements in this relation.
     * @return returns the number of elements
     * @posterns.get-relatedobjects-count(delegate=false, name=priceScalePOs)
     */
    public int getPriceScalePOsCount()
    {
        return getPriceScalePOs().size();
    }

    /**
     * Returns an iterator for the relation to-many PriceScaleEntryPOs.
     * Do not use to generate objects.
     * @posterns.create-relatedobjectsiterator(delegate=false, name=priceScalePOs)
     */
    public Iterator<PriceScaleEntryPO> createPriceScalePOsIterator()
    {
        return getPriceScalePOs().iterator();
    }

    /**
     * Returns the to-many relation to PriceScaleTableAssignmentPOs.
     *
     * @return Collection of PriceScaleTableAssignmentPO
     * @posterns.get-relatedobjects(delegate=false, name=priceScaleTableAssignments)
     */
    public Collection<PriceScaleTableAssignmentPO> getPriceScaleTableAssignments()
    {
        return (Collection<PriceScaleTableAssignmentPO>)getRelatedObjects(priceScaleTableAssignmentsRelation);
    }

    /**
     * Returns true when the given element is part of the to-many relation.
     *
     * @param anElement PriceScaleTableAssignmentPO
     * @return true if the given element is in the relation, false otherwise
     * @posterns.contains-relatedobject(delegate=false, name=priceScaleTableAssignments)
     */
    public boolean isInPriceScaleTableAssignments(PriceScaleTableAssignmentPO anElement)
    {
        return getPriceScaleTableAssignments().contains(anElement);
    }

    /**
     * Returns the number of elements in this relation.
     * @return returns the number of elements
     * @posterns.get-relatedobjects-count(delegate=false, name=priceScaleTableAssignments)
     */
    public int getPriceScaleTableAssignmentsCount()
    {
        return getPriceScaleTableAssignments().size();
    }

    /**
     * Returns an iterator for the relation to-many PriceScaleTableAssignmentPOs.
     * Do not use to generate objects.
     * @posterns.create-relatedobjectsiterator(delegate=false, name=priceScaleTableAssignments)
     */
    public Iterator<PriceScaleTableAssignmentPO> createPriceScaleTableAssignmentsIterator()
    {
        return getPriceScaleTableAssignments().iterator();
    }

	/**
	 * Returns the to-many relation to PriceScaleTablePOAttributeValuePOs.
	 *
	 * @return Collection of PriceScaleTablePOAttributeValuePO
	 * @posterns.get-relatedobjects(delegate=false, name=attributeValuePOs)
	 */
	public Collection<PriceScaleTablePOAttributeValuePO> getAttributeValuePOs()
	{
		return (Collection<PriceScaleTablePOAttributeValuePO>)getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * Returns true when the given element is part of the to-many relation.
	 *
	 * @param anElement PriceScaleTablePOAttributeValuePO
	 * @return true if the given element is in the relation, false otherwise
	 * @posterns.contains-relatedobject(delegate=false, name=attributeValuePOs)
	 */
	public boolean isInAttributeValuePOs(PriceScaleTablePOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}

	/**
	 * Returns the number of elements in this relation.
	 * @return returns the number of elements
	 * @posterns.get-relatedobjects-count(delegate=false, name=attributeValuePOs)
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}

	/**
	 * Returns an iterator for the relation to-many PriceScaleTablePOAttributeValuePOs.
	 * Do not use to generate objects.
	 * @posterns.create-relatedobjectsiterator(delegate=false, name=attributeValuePOs)
	 */
	public Iterator<PriceScaleTablePOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.domain.PropertiesOwnerSupport#isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue)
	 */
	public boolean isInAttributeValues(AttributeValue anElement)
	{
		return isInAttributeValuePOs((PriceScaleTablePOAttributeValuePO)anElement);
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.domain.PropertiesOwnerSupport#getAttributeValuesCount()
	 */
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.domain.PropertiesOwnerSupport#createAttributeValuesIterator()
	 */
	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
		// Raw cast, allowed because every attribute value PO is an AttributeValue.
		return (Iterator)createAttributeValuePOsIterator();
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#getUserGroup()
	 */
	public UserGroup getUserGroup()
	{
	    UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().
        lookupManager("UserGroupMgr"); 
	    // Null IDs come through as empty strings, so the lookup still runs when no group is
	    // assigned.
	    UserGroup userGroup = userGroupMgr.getUserGroup(getUserGroupID(),getUserGroupDomainID() );
	    return userGroup;		
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#setUserGroup(com.cyrinor.beehive.core.capi.user.UserGroup)
	 */
	public void setUserGroup(UserGroup userGroup)
	{
	    // ID, domain ID and the flag are kept in step: a group sets all three, and null clears
	    // both IDs and sets the flag to false.
	    if(userGroup!=null)
	    {
	    	setUserGroupID(userGroup.getID());
	    	setUserGroupDomainID(userGroup.getDomainID());
	    	setUserGroupBased(true);
	    }else
	    { 
	    	setUserGroupIDNull(true);
	    	setUserGroupDomainIDNull(true);
	    	setUserGroupBased(false);
	    }
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#createPriceScalesIterator()
	 */
	public Iterator createPriceScalesIterator()
	{
		// sort the scale level entries by their quantity level
		Comparator comparator = new Comparator<PriceScaleEntryPO>()
		{
            public boolean equals(Object comparator)
            {
                return this == comparator;
            }

            public int compare(PriceScaleEntryPO first, PriceScaleEntryPO second)
            {
                int result;

                // first: the unit
		    	result = first.getQuantityLevel().getUnit().compareTo(second.getQuantityLevel().getUnit());
		    	if (result != 0)
		    	{
		    		return result;
		    	}

		    	// second: the value
		    	result = first.getQuantityLevel().getValue().compareTo(second.getQuantityLevel().getValue());
		    	if (result != 0)
		    	{
		    		return result;
		    	}

		    	// third: the uuid
		    	return first.getUUID().compareTo(second.getUUID());
            }
		};

		// This is a fresh sorted copy, so later changes to the relation do not affect the iterator
		// that is returned.
		TreeSet<PriceScaleEntryPO> ordered = new TreeSet<PriceScaleEntryPO>(comparator);
		ordered.addAll(getPriceScalePOs());

		return ordered.iterator();		
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#isInPriceScales(com.cyrinor.component.pricing.capi.scale.PriceScaleEntry)
	 */
	public boolean isInPriceScales(PriceScaleEntry anElement)
	{
		return isInPriceScalePOs((PriceScaleEntryPO)anElement);
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#getPriceScalesCount()
	 */
	public int getPriceScalesCount()
	{
		return getPriceScalePOsCount();
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#getCurrency()
	 */
	public Currency getCurrency()
	{
		// getCurrencyCode never returns null, so this branch is never taken; an unset code is
		// passed to the manager as an empty string.
		if(getCurrencyCode() == null )
		{
			return null;
		}
        
		CurrencyMgr cMgr = (CurrencyMgr) NamingMgr.getInstance().
    						lookupManager("CurrencyMgr"); 
        return cMgr.getCurrency(getCurrencyCode());
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#setCurrency(com.cyrinor.beehive.core.capi.currency.Currency)
	 */
	public void setCurrency(Currency currency)
	{
		// Throws NullPointerException for a null currency; there is no way to clear the currency
		// here.
		setCurrencyCode(currency.getMnemonic());
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#isPriceScaleQuantity(com.cyrinor.beehive.foundation.quantity.Quantity)
	 */
	public boolean isPriceScaleQuantity(Quantity quantity)
	{
		Iterator i = createPriceScalePOsIterator();

		while(i.hasNext())
		{
			PriceScaleEntry entry =  (PriceScaleEntry)i.next();
			// This is an exact Quantity equality test, unit included, and not a range lookup
			// against the scale levels.
			if(entry.getQuantityLevel().equals(quantity))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#getPriceLists()
	 */
	public Iterator getPriceLists()
	{
		ArrayList priceLists = new ArrayList();
		Iterator assignments = getPriceScaleTableAssignments().iterator();
		while (assignments.hasNext())
		{
			PriceScaleTableAssignmentPO assignment = (PriceScaleTableAssignmentPO)assignments.next();
			// One entry per assignment; duplicates and nulls are kept.
			priceLists.add(assignment.getPriceList());
		}

		return priceLists.iterator();
	}

	/**
	 * @see com.cyrinor.component.pricing.capi.scale.PriceScaleTable#getProducts()
	 */
	public Iterator getProducts()
	{
		List<Product> products = new ArrayList<Product>();
		Iterator<PriceScaleTableAssignmentPO> assignments = getPriceScaleTableAssignments().iterator();
		while (assignments.hasNext())
		{
			PriceScaleTableAssignmentPO assignment = assignments.next();
			Product product = assignment.getProduct();
			// Assignments without a product, such as price-list-only ones, are skipped.
			if (product != null) 
			{
				products.add(product);
			}
		}
		
		return products.iterator();
	}

    /**
     * Skips the removal when the transactional state has status 4 or 16.
     */
    @Override
    public void remove()
    {
        // Reads the state under optimistic locking with a zero timeout, so the check does not wait
        // for a lock.
        ObjectState state = getTransactionalState(LockMode.OPTIMISTIC, 0L);

        if (state.isStatus(4))
        {
            // do nothing
            return;
        }

        if (state.isStatus(16))
        {
            return;
        }

        // The per-thread flag is cleared before the superclass removal so nothing stale stays on
        // the thread.
        priceRelevantAttributesChanged.set(false);
        super.remove();
    }

    @Override
	public void transactionPrepared(Transaction txn)
    {
	    // The flag is reset at each transaction end, because the ThreadLocal would otherwise carry
	    // it into the next transaction on a pooled thread.
	    priceRelevantAttributesChanged.set(false);
	    super.transactionPrepared(txn);
    }

	@Override
	public void transactionRolledback(Transaction txn)
    {
	    priceRelevantAttributesChanged.set(false);
	    super.transactionRolledback(txn);
    }
}
