package com.cyrinor.component.shipping.internal.shippingrule;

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
 * This factory provides services relating to persistent instances of the
 * corresponding type.
 */
public class ShippingConditionPOFactory
	extends Factory
{
	/** The name of the factory. */
	public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingrule.ShippingConditionPO";

	/**
	 * Constructor for the factory
	 */
	public ShippingConditionPOFactory(ORMEngine engine,
		ClassDescription classDescription)
	{
		// The static descriptions on ShippingConditionPO stay null until this constructor runs, so
		// every accessor that uses them depends on the factory existing first.
		super(engine, classDescription);

		/* create attribute descriptions */
		ShippingConditionPO.shippingruleIDAttribute = classDescription.getAttributeDescription("shippingruleID");

		// Each description is looked up by its mapped name, and the string has to match that name
		// exactly.
		ShippingConditionPO.positionAttribute = classDescription.getAttributeDescription("position");

		ShippingConditionPO.parentConditionIDAttribute = classDescription.getAttributeDescription("parentConditionID");

		ShippingConditionPO.conditionDescriptorIDAttribute = classDescription.getAttributeDescription("conditionDescriptorID");

		ShippingConditionPO.nameAttribute = classDescription.getAttributeDescription("name");

		ShippingConditionPO.operatorFlagAttribute = classDescription.getAttributeDescription("operatorFlag");

		ShippingConditionPO.notFlagAttribute = classDescription.getAttributeDescription("notFlag");

		ShippingConditionPO.groupingOperatorFlagAttribute = classDescription.getAttributeDescription("groupingOperatorFlag");


		/* create relation descriptions */
		ShippingConditionPO.shippingRulePORelation = classDescription.getRelationDescription("shippingRulePO");

		// The parent relation and the sub-condition relation together make conditions into a tree.
		ShippingConditionPO.parentConditionPORelation = classDescription.getRelationDescription("parentConditionPO");

		ShippingConditionPO.subConditionPOsRelation = classDescription.getRelationDescription("subConditionPOs");

		// This relation is what reaches the condition's ShippingConditionPOAttributeValuePO
		// entries.
		ShippingConditionPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
	}

	/**
	 * Creates a new persistent ShippingCondition object.
	 *
	 * @param UUID unique identifier for the new object.
	 * @param domainID domain identifier for this object.
	 * @param conditionDescriptorID conditionDescriptorID of the new ShippingCondition object.
	 */
	public ShippingConditionPO create(String UUID, String domainID, String conditionDescriptorID)
	{
		// The UUID alone is the primary key, so a UUID that is already in use leads to a key
		// collision.
		ShippingConditionPOKey key = new ShippingConditionPOKey(UUID);
		ShippingConditionPO instance = (ShippingConditionPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
		// The domain ID is the attribute that findByDomainID and getObjectsByDomainID query on.
		instance.setAttributeValue(ShippingConditionPO.domainIDAttribute, domainID);
		instance.setAttributeValue(ShippingConditionPO.conditionDescriptorIDAttribute, conditionDescriptorID);
		return instance;
	}

	/**
	 * Creates a new persistent ShippingCondition object.
	 *
	 * @param domain Domain to live in.
	 * @param conditionDescriptorID conditionDescriptorID of the new ShippingCondition object.
	 */
	public ShippingConditionPO create(Domain domain, String conditionDescriptorID)
	{
		// A fresh UUID is made for each call, so repeated calls with the same arguments give
		// separate conditions.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), conditionDescriptorID);
	}

	/**
	 * Removes a persistent instance from the underlying persistence mechanism.
	 */
	public void remove(ShippingConditionPOKey key)
	{
		// Only the container is searched, so a key with no loaded object leaves nothing removed
		// and raises no error.
		ShippingConditionPO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Find a persistent instance corresponding to the passed primary key.
	 * Note, both the container and the database are searched.
	 *
	 * @param key - based on the raw key information, an ObjectID is created and used to
	 * 				 look up the corresponding object in the database.
	 * @exception FinderException - thrown in the event that no corresponding object is
	 *                              found.
	 */
	public ShippingConditionPO findByPrimaryKey(ShippingConditionPOKey key)
	throws FinderException
	{
		// A missing object is reported by FinderException, not by a null return.
		return (ShippingConditionPO) super.findByPrimaryKeyObject(key);
	}

	/**
	 * Retrieve a corresponding persistent instance from the container.
	 *
	 * <b>Note:</b> Only the container is searched.
	 *
	 * @param key - based on the raw key information, an ObjectID is created and used to
	 * 				 look up the corresponding object in the container.
	 * @return The corresponding object.
	 */
	public ShippingConditionPO getObjectByPrimaryKey(ShippingConditionPOKey key)
	{
		// Returns null when the key has no matching object in the container.
		return (ShippingConditionPO) super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Finds a corresponding persistent instance in either the container or the database.
	 * @param key the object key information.
	 * @param findMode controls how the object is to be found.
	 * @exception FinderException - thrown in the event that no corresponding object is
	 *                              found.
	 * @return The corresponding object.
	 */
	public ShippingConditionPO findByPrimaryKey(ShippingConditionPOKey key, FindMode findMode)
	throws FinderException
	{
		// The find mode decides where the lookup goes; a miss still throws FinderException.
		return (ShippingConditionPO) super.findByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Retrieves a corresponding persistent instance from the container based on
	 * the passed find mode.
	 * @param key the object key information.
	 * @param findMode controls how the object is to be found.
	 * @return The corresponding object.
	 */
	public ShippingConditionPO getObjectByPrimaryKey(ShippingConditionPOKey key , FindMode findMode)
	{
		// Returns null when no object matches under the given find mode.
		return (ShippingConditionPO) super.getObjectByPrimaryKeyObject(key , findMode);
	}
	/**
	 * Find collection of ShippingCondition by domain attribute.
	 *
	 * @param value the domain ID
	 * @return Enumeration ShippingCondition objects
	 */
	public Enumeration findByDomainID(String value)
	{
		// This wraps the same collection as getObjectsByDomainID in an Enumeration for callers of
		// the older interface.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	/**
	 * Find collection of ShippingCondition by domain attribute.
	 *
	 * @param value the domain ID
	 * @return ORMObjectCollection of ShippingCondition objects
	 */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		// Matches on the domain ID attribute set in create, using the default cache behaviour.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, ShippingConditionPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Find collection of ShippingCondition by domain attribute.
	 *
	 * @param value the domain ID
	 * @param cacheMode
	 * @return ORMObjectCollection of ShippingCondition objects
	 */
	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		// The same query as above, with the caller choosing the cache mode.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, ShippingConditionPO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
