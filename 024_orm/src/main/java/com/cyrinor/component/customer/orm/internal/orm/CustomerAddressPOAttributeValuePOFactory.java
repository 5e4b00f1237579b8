package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for the persistent PO 'CustomerAddressPOAttributeValuePO' 
 * 
 */
public class CustomerAddressPOAttributeValuePOFactory extends Factory
{

	/**
	 * Name of this factory, for least confusion equal to full class name of the related ORMObject.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPOAttributeValuePO";

	/**
	 * Creates an instance of this factory. This will be done by the engine
	 * at engine creation time only. DO NOT CREATE 
	 * 
	 * Usually, the mapping implementation should look up the factory to use.
	 * 
	 * @param anEngine type definition
	 * @param aClassDescription type definition
	 * @see NamingMgr#lookupFactory(Class)
	 * 
	 * @pre anEngine != null
	 */
	public CustomerAddressPOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
	{
		// The static ownerRelation field of the PO is filled here, so the PO cannot resolve its
		// owner before this factory exists.
		super(anEngine, aClassDescription);
		CustomerAddressPOAttributeValuePO.ownerRelation = aClassDescription.getRelationDescription("owner");
	}

	/**
	 * Creates a new object of type  {@link CustomerAddressPOAttributeValuePO}.
	 *
	 * @param name attribute value for property name 
	 * @param localeID attribute value for property localeID 
	 * @param type attribute value for property type 
	 * @param owner attribute value for property owner 
	 *
	 * @return The new object.
	 */	
	public CustomerAddressPOAttributeValuePO create(String name, String localeID, int type, CustomerAddressPO owner)
	{
		// owner must not be null: its UUID becomes part of the primary key, so the same owner,
		// name and locale always give the same key.
		String ownerID = owner.getUUID();
		CustomerAddressPOAttributeValuePOKey key = new CustomerAddressPOAttributeValuePOKey(ownerID, name, localeID);
		// A second value with the same owner, name and locale yields an equal key.
		CustomerAddressPOAttributeValuePO result = (CustomerAddressPOAttributeValuePO)getEngine().getPersistenceManager().createObject(
			key, getClassDescription());
		
		// Only the type is set here; the value itself is left for the caller to assign.
		result.setAttributeValue(CustomerAddressPOAttributeValuePO.typeAttribute, new Integer(type));

		// The owner is linked after creation so the relation matches the ownerID already stored in
		// the key.
		result.setRelatedObject(CustomerAddressPOAttributeValuePO.ownerRelation, owner);
		return result;
	}

	/**
	 * Removes an object of type  {@link CustomerAddressPOAttributeValuePO}, if it exists.
	 * 
	 * @param key the object key
	 * @pre key != null
	 */
	public void remove(CustomerAddressPOAttributeValuePOKey key)
	{
		// Uses the non-throwing lookup, so removing a missing key does nothing.
		CustomerAddressPOAttributeValuePO toRemove = getObjectByPrimaryKey(key);
		if (toRemove != null)
		{
			toRemove.remove();
		}
	}

	/**
     * Gets an object by its primary key.
	 * 
	 * This method will throw a {@link FinderException} if the object cannot be found.
     * 
     * @param key object key, must not be null.
     * @return the found object of type CustomerAddressPOAttributeValuePO.
     */
	public CustomerAddressPOAttributeValuePO findByPrimaryKey(CustomerAddressPOAttributeValuePOKey key) throws FinderException
	{
		// Throws FinderException when no row exists; use getObjectByPrimaryKey to get null
		// instead.
		return (CustomerAddressPOAttributeValuePO)findByPrimaryKeyObject(key);
	}

	/**
     * Gets an object by its primary key.
	 * 
	 * If no object can be found, this method will return <code>null</code> instead of throwing an exception.
     * 
     * @param key object key, must not be null.
     * @return the found object of type CustomerAddressPOAttributeValuePO.
     */
	public CustomerAddressPOAttributeValuePO getObjectByPrimaryKey(CustomerAddressPOAttributeValuePOKey key)
	{
		// Returns null for a missing object instead of throwing.
		return (CustomerAddressPOAttributeValuePO)getObjectByPrimaryKeyObject(key);
	}

	/**
     * Gets an object by its primary key. Same as {@link #findByPrimaryKey(CustomerAddressPOAttributeValuePOKey)} but with the option to specify the way the query 
     * is executed and objects are buffered.
	 * 
	 * This method will throw a {@link FinderException} if the object cannot be found.
     * 
     * @param key object key, must not be null.
     * @param findMode the find mode specifying the features of the query, must not be null.
     * @return the found object.
     */
	public CustomerAddressPOAttributeValuePO findByPrimaryKey(CustomerAddressPOAttributeValuePOKey key, FindMode findMode) throws FinderException
	{
		return (CustomerAddressPOAttributeValuePO)findByPrimaryKeyObject(key, findMode);
	}

	/**
     * Gets an object by its primary key. Same as {@link #getObjectByPrimaryKey(CustomerAddressPOAttributeValuePOKey)} but with the option to specify the way the query 
     * is executed and objects are buffered.
	 * 
	 * If no object can be found, this method will return <code>null</code> instead of throwing an exception.
     * 
     * @param key object key, must not be null.
     * @param findMode the find mode specifying the features of the query, must not be null.
     * @return the found object.
     */
	public CustomerAddressPOAttributeValuePO getObjectByPrimaryKey(CustomerAddressPOAttributeValuePOKey key, FindMode findMode)
	{
		return (CustomerAddressPOAttributeValuePO)getObjectByPrimaryKeyObject(key, findMode);
	}

}
