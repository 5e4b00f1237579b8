package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for the persistent PO 'CustomerAddressPO' 
 * 
 * ********
 * Generic ORM table representing an cyrinor.Address in conjunction with a foreign key to a customer.
 * ********
 */
public class CustomerAddressPOFactory extends Factory
{

	/**
	 * Name of this factory, for least confusion equal to full class name of the related ORMObject.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPO";
	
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
	public CustomerAddressPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
	{
		// All static descriptors of CustomerAddressPO are set here; until then every accessor of
		// that class passes null descriptors.
		super(anEngine, aClassDescription);
		// The strings must match the attribute and relation names in the class description,
		// otherwise the fields stay null.
		CustomerAddressPO.customerIDAttribute = aClassDescription.getAttributeDescription("customerID");
		CustomerAddressPO.customerRelation = aClassDescription.getRelationDescription("customer");
		CustomerAddressPO.attributeValuePOsRelation = aClassDescription.getRelationDescription("attributeValuePOs");
	}

	/**
	 * Creates a new object of type  {@link CustomerAddressPO}.
	 *
	 * @param UUID attribute value for property UUID 
	 * @param domainID attribute value for property domainID 
	 * @param customer attribute value for property customer 
	 *
	 * @return The new object.
	 */	
	public CustomerAddressPO create(String UUID, String domainID, CustomerPO customer)
	{
		// UUID uniqueness is up to the caller; the overload that takes a Domain generates a fresh
		// one.
		CustomerAddressPOKey key = new CustomerAddressPOKey(UUID);
		CustomerAddressPO result = (CustomerAddressPO)getEngine().getPersistenceManager().createObject(
			key, getClassDescription());
		
		// domainIDAttribute is inherited from AddressPO and is assumed to be set up by that
		// class's own factory.
		result.setAttributeValue(CustomerAddressPO.domainIDAttribute, domainID);

		// The customer may be null, which leaves the address unassigned.
		result.setRelatedObject(CustomerAddressPO.customerRelation, customer);
		return result;
	}

	/**
	 * Creates a new object of type  {@link CustomerAddressPO} with a new UUID.
	 *
	 * @param domain the domain object for the new persistent object, must not be <code>null</code>.
	 * @param customer attribute value for property customer 
	 *
	 * @return The new object.
	 */	
	public CustomerAddressPO create(Domain domain, CustomerPO customer)
	{
		// domain must not be null, since its UUID is read at once.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), customer);
	}

	/**
	 * Removes an object of type  {@link CustomerAddressPO}, if it exists.
	 * 
	 * @param key the object key
	 * @pre key != null
	 */
	public void remove(CustomerAddressPOKey key)
	{
		// A missing key is ignored and does not cause an error.
		CustomerAddressPO toRemove = getObjectByPrimaryKey(key);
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
     * @return the found object of type CustomerAddressPO.
     */
	public CustomerAddressPO findByPrimaryKey(CustomerAddressPOKey key) throws FinderException
	{
		return (CustomerAddressPO)findByPrimaryKeyObject(key);
	}

	/**
     * Gets an object by its primary key.
	 * 
	 * If no object can be found, this method will return <code>null</code> instead of throwing an exception.
     * 
     * @param key object key, must not be null.
     * @return the found object of type CustomerAddressPO.
     */
	public CustomerAddressPO getObjectByPrimaryKey(CustomerAddressPOKey key)
	{
		return (CustomerAddressPO)getObjectByPrimaryKeyObject(key);
	}

	/**
     * Gets an object by its primary key. Same as {@link #findByPrimaryKey(CustomerAddressPOKey)} but with the option to specify the way the query 
     * is executed and objects are buffered.
	 * 
	 * This method will throw a {@link FinderException} if the object cannot be found.
     * 
     * @param key object key, must not be null.
     * @param findMode the find mode specifying the features of the query, must not be null.
     * @return the found object.
     */
	public CustomerAddressPO findByPrimaryKey(CustomerAddressPOKey key, FindMode findMode) throws FinderException
	{
		return (CustomerAddressPO)findByPrimaryKeyObject(key, findMode);
	}

	/**
     * Gets an object by its primary key. Same as {@link #getObjectByPrimaryKey(CustomerAddressPOKey)} but with the option to specify the way the query 
     * is executed and objects are buffered.
	 * 
	 * If no object can be found, this method will return <code>null</code> instead of throwing an exception.
     * 
     * @param key object key, must not be null.
     * @param findMode the find mode specifying the features of the query, must not be null.
     * @return the found object.
     */
	public CustomerAddressPO getObjectByPrimaryKey(CustomerAddressPOKey key, FindMode findMode)
	{
		return (CustomerAddressPO)getObjectByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Finds all objects with the given domain ID.
     * 
	 * @return an enumeration of result objects of type {@link com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPO CustomerAddressPO}.
     */
	public Enumeration findByDomainID(String aKey)
	{
		// Wraps the collection in an Enumeration for older callers; the whole result is fetched
		// before it is enumerated.
		return Collections.enumeration(getObjectsByDomainID(aKey));
	}

    /**
     * Finds all objects with the given domain ID.
     * 
     * @return a collection of result objects.
     */
	public ORMObjectCollection getObjectsByDomainID(String aKey)
	{
		// The query matches the domainID attribute exactly; a domain with no addresses gives an
		// empty collection.
		return getEngine().getPersistenceManager().getObjectsByAttribute(aKey, CustomerAddressPO.domainIDAttribute, getClassDescription());
	}

    /**
     * Finds all objects with the given domain ID, using the given cache mode.
     * 
     * @return a collection of result objects.
     */
	public ORMObjectCollection getObjectsByDomainID(String aKey, CacheMode findMode)
	{
		// The named parameter findMode is actually a CacheMode, which controls how the results are
		// buffered.
		return getEngine().getPersistenceManager().getObjectsByAttribute(aKey, CustomerAddressPO.domainIDAttribute, getClassDescription(), findMode);
	}

}
