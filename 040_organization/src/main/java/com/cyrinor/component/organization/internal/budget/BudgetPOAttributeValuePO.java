package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * This is a domain object implementation for the BudgetPOAttributeValue.
 * 
 */
public class BudgetPOAttributeValuePO
	extends AttributeValuePO
{
// ---------------------------------------------------------------------------
// --                                RELATION FIELDS                        --
// ---------------------------------------------------------------------------

    /**
     * MetaData Object for relation "owner".
     */
	public static RelationDescription ownerRelation = null;

    /**
     *	The Constructor.
     *
     * @param factory		instance for lookup meta information
     * @param key			instance of BudgetPOAttributeValuePOKey
     */
    public BudgetPOAttributeValuePO (ORMObjectFactory factory, BudgetPOAttributeValuePOKey key)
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
		// Returns this class's name, which equals the factory's FACTORY_NAME constant.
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
// --                                  RELATION METHODS                     --
// ---------------------------------------------------------------------------

   /**
     * This method returns the related BaseObject.
     *
	 * @return		the related object for the relation owner
     */
	@Override
	public BudgetPO getOwner()
    {
        // The owner relation is expected to hold a BudgetPO; any other owner type fails the cast.
        return (BudgetPO)getRelatedObject(ownerRelation);
    }
}
