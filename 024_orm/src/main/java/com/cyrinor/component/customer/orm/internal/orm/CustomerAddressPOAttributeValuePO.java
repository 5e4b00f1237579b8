package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Object class for persistent PO 'CustomerAddressPOAttributeValuePO'
 * 
 */
public class CustomerAddressPOAttributeValuePO extends AttributeValuePO
{


	/**
	 * Relation for the persistent relation owner
	 * 
	 * read-only-relation
	 * 
	 * ********
	 * Owner of this attribute value.
	 * ********
	 */

	public static RelationDescription ownerRelation = null;


	/**
	 * Creates an object directly. Used internally by OM only.
	 * 
	 * @param factory factory creating the object
	 * @param key primary key for the object
	 */
	public CustomerAddressPOAttributeValuePO(ORMObjectFactory factory, CustomerAddressPOAttributeValuePOKey key)
	{
		// The key combines the owner UUID, the attribute name and the locale ID.
		super(factory, key);
		/* no additional initialization */
	}

	/**
	 * Returns the name of the factory which creates instances of this class.
	 * 
     * @return the factory name.
	 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#getFactoryName()
	 */
	public String getFactoryName()
	{
		// This name matches CustomerAddressPOAttributeValuePOFactory.FACTORY_NAME.
		return getClass().getName();
	}

	/**
	 * Loads all object data into the object's cache (relationship buffer).
	 * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
	 */
	public void load()
	{
		refresh();
	}

    /**
	 * Called automatically when a modifying action has been performed on this object.
	 * Override and implement functionality to support this event.
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
	 */
	public void onChange()
	{
		/* no specific action. */
		super.onChange();
	}

	/**
	 * Returns the related object for the attribute owner.
     *
	 * @return the object or <code>null</code>.
	 */
	public CustomerAddressPO getOwner()
	{
		// The owner relation is set only in the factory's create method; returns null if no owner
		// is assigned.
		return (CustomerAddressPO)getRelatedObject(ownerRelation);
	}

}
