package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for the persistent PO 'CustomerBasicProfileAssignmentPO' 
 */
public class CustomerBasicProfileAssignmentPOFactory extends Factory
{

	/**
	 * Name of this factory, for least confusion equal to full class name of the related ORMObject.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPO";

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
	public CustomerBasicProfileAssignmentPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
	{
		// The static descriptors of CustomerBasicProfileAssignmentPO are set here and must exist
		// before that PO is used.
		super(anEngine, aClassDescription);
		CustomerBasicProfileAssignmentPO.customerIDAttribute = aClassDescription.getAttributeDescription("customerID");
		CustomerBasicProfileAssignmentPO.profileIDAttribute = aClassDescription.getAttributeDescription("profileID");
		CustomerBasicProfileAssignmentPO.ocaAttribute = aClassDescription.getAttributeDescription("oca");
		CustomerBasicProfileAssignmentPO.customerRelation = aClassDescription.getRelationDescription("customer");
	}

	/**
	 * Creates a new object of type  {@link CustomerBasicProfileAssignmentPO}.
	 *
	 * @param profileID attribute value for property profileID 
	 * @param customer attribute value for property customer 
	 *
	 * @return The new object.
	 */	
	public CustomerBasicProfileAssignmentPO create(String profileID, CustomerPO customer)
	{
		// The profile ID is the whole primary key, so each profile can have only one assignment
		// record.
		CustomerBasicProfileAssignmentPOKey key = new CustomerBasicProfileAssignmentPOKey(profileID);
		CustomerBasicProfileAssignmentPO result = (CustomerBasicProfileAssignmentPO)getEngine().getPersistenceManager().createObject(
			key, getClassDescription());
		
		
		// Only the customer relation is set here; profileID is taken from the key.
		result.setRelatedObject(CustomerBasicProfileAssignmentPO.customerRelation, customer);
		return result;
	}

	/**
	 * Removes an object of type  {@link CustomerBasicProfileAssignmentPO}, if it exists.
	 * 
	 * @param key the object key
	 * @pre key != null
	 */
	public void remove(CustomerBasicProfileAssignmentPOKey key)
	{
		// Removing a key that does not exist does nothing.
		CustomerBasicProfileAssignmentPO toRemove = getObjectByPrimaryKey(key);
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
     * @return the found object of type CustomerBasicProfileAssignmentPO.
     */
	public CustomerBasicProfileAssignmentPO findByPrimaryKey(CustomerBasicProfileAssignmentPOKey key) throws FinderException
	{
		// Throws FinderException when no object exists.
		return (CustomerBasicProfileAssignmentPO)findByPrimaryKeyObject(key);
	}

	/**
     * Gets an object by its primary key.
	 * 
	 * If no object can be found, this method will return <code>null</code> instead of throwing an exception.
     * 
     * @param key object key, must not be null.
     * @return the found object of type CustomerBasicProfileAssignmentPO.
     */
	public CustomerBasicProfileAssignmentPO getObjectByPrimaryKey(CustomerBasicProfileAssignmentPOKey key)
	{
		// Returns null when no object exists.
		return (CustomerBasicProfileAssignmentPO)getObjectByPrimaryKeyObject(key);
	}

	/**
     * Gets an object by its primary key. Same as {@link #findByPrimaryKey(CustomerBasicProfileAssignmentPOKey)} but with the option to specify the way the query 
     * is executed and objects are buffered.
	 * 
	 * This method will throw a {@link FinderException} if the object cannot be found.
     * 
     * @param key object key, must not be null.
     * @param findMode the find mode specifying the features of the query, must not be null.
     * @return the found object.
     */
	public CustomerBasicProfileAssignmentPO findByPrimaryKey(CustomerBasicProfileAssignmentPOKey key, FindMode findMode) throws FinderException
	{
		return (CustomerBasicProfileAssignmentPO)findByPrimaryKeyObject(key, findMode);
	}

	/**
     * Gets an object by its primary key. Same as {@link #getObjectByPrimaryKey(CustomerBasicProfileAssignmentPOKey)} but with the option to specify the way the query 
     * is executed and objects are buffered.
	 * 
	 * If no object can be found, this method will return <code>null</code> instead of throwing an exception.
     * 
     * @param key object key, must not be null.
     * @param findMode the find mode specifying the features of the query, must not be null.
     * @return the found object.
     */
	public CustomerBasicProfileAssignmentPO getObjectByPrimaryKey(CustomerBasicProfileAssignmentPOKey key, FindMode findMode)
	{
		return (CustomerBasicProfileAssignmentPO)getObjectByPrimaryKeyObject(key, findMode);
	}
	
}
